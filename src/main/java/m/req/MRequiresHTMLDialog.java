/*
 * Modal Swing dialog that collects the HTML export options and a target file, then passes them to
 * MReqHTML.createHTML. The options are frame or single document, one united text for frames, table
 * or list contents, and whole model or current branch. The constructor centres the dialog over the
 * owner and clamps it to the screen, then init builds the nested GridBag panels. The OK button's
 * okAction calls createHTML, which reads every widget's state at click time, so nothing is cached
 * between openings. Errors are shown through MMessageX, and the dialog hides itself only after a
 * successful export.
 */
package m.req;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import m.exceptions.M_FILE_IS_NULL;
import m.fileFilter.HTMLFileFilter;
import m.html.MHTMLDocument;
import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.utils.GBC;
import m.utils.MCloseButton;
import m.utils.MFileField;

/**
 * Диалог выбора файла для экспорта и опций экспорта
 */
public class MRequiresHTMLDialog extends JDialog{

    /**
     * Опции создания документа
     * all -  целый документ с оглавлением и текстом
     */
    private JRadioButton rbSingle = null; // : all - целый текстовый документ
    /**
     * Starts selected and shares a ButtonGroup with rbSingle, so frame export is the default
     * choice.
     */
    private JRadioButton rbFrame = null;  // : frame - фреймовый документ
    /**
     * Read only when rbFrame is selected: it then picks between one united text page (checked) and
     * separate pages (unchecked). With rbSingle it is ignored.
     */
    private JCheckBox cbUnitedText = null; // при экспорте во фрейм создавать один общий док с оглавление
    /**
     * Its selection state is passed as the last createHTML argument, with true meaning table
     * contents and false meaning list contents.
     */
    private JRadioButton rbContentTable = null;
    private JRadioButton rbContentList = null;

    private JButton bOk = null;
    private JButton bCancel = null;
    private MFileField ffHTML = null;
    /**
     * Holds the file passed in for pre-filling the field, then is replaced in createHTML by
     * whatever the field returns.
     */
    private File file = null;

    /**
     * Exported as it stands when rbWhole is chosen, or used as the source of the current row when
     * rbBranch is chosen.
     */
    private MReqModel data = null;

    /**Опция создания целого документа или только его ветви */
    private JRadioButton rbBranch = null;
    /**
     * Selected by default in init, so the whole model is exported unless the user picks the
     * branch.
     */
    private JRadioButton rbWhole = null;

    /**Имена создавемых страниц*/
    private String sHeader = "Header.html";
    private String sText = "Text.html";
    /**
     * Frame name that the text frame gets in sFrameText.
     */
    private String sTextTarget = "TEXT";


    /**
     * Frameset template with #title and #dirname placeholders: the header frame gets one quarter
     * of the width (COLS=1*,3*) and the text frame three quarters. The page names come from the
     * fields above, so they must be declared before this one.
     */
    private String sFrameText = 
    	"<HTML><HEAD><META http-equiv=Content-Type content=\"charset=UTF-8\"><TITLE>#title</TITLE></HEAD>"+
    		"<FRAMESET COLS=1*,3*>"+
			"\t<FRAME SRC=\"./#dirname/"+sHeader+"\" NAME=\"HEADER\">" +
			"\t<FRAME SRC=\"./#dirname/"+sText+"\" NAME=\"" + sTextTarget + "\">"+
	    "</FRAMESET>" +
    "</HTML>";

    /**Стандартынй размер диалога */
    private int defaultWidth = 300;
    /**
     * Used both for setBounds and for centring, so the centring maths assumes the dialog keeps
     * this size.
     */
    private int defaultHeight = 445;
    
   
    /**
     * The owner must not be null because its bounds are read for centring. Example: owner at
     * (100,100) sized 800x600 gives x = 100+400-150 = 350 and y = 100+300-222 = 178, since 445/2
     * truncates to 222.
     */
    public MRequiresHTMLDialog(MReqModel data,File file, Frame owner){
    	// true makes the dialog modal, so the caller's setVisible(true) blocks until it is hidden.
    	super(owner,true);
    	int x=0, y=0;
    	int w=defaultWidth,h=defaultHeight;
    	if(MLog.getLevel()>=MLog.start_level)
    		MLog.d_start("MRequiresHTMLDialog","MRequiresHTMLDialog");
    	try{
    		this.data=data;
    		this.file=file;
    		Rectangle r = owner.getBounds();
    		x = r.x+r.width/2 - w/2;
    		y = r.y+r.height/2 - h/2;
    		Toolkit kit = Toolkit.getDefaultToolkit();
    		Dimension d = kit.getScreenSize();
    		// Overflow on the right or bottom is corrected first; the later checks then pin
    		// negatives to 0, so on a screen smaller than 300x445 the top-left corner stays
    		// visible.
    		if(x+w > d.width)
    			x = d.width - w;
    		if(y+h > d.height)
    			y = d.height - h;
    		if(x<0)
    			x = 0;
    		if(y<0)
    			y=0;
    		setBounds(x,y,w,h);
    		// Built after setBounds so the layout is created at the final size.
    		init();
		} finally {
			if(MLog.getLevel()>=MLog.start_level)
				MLog.d_stop("MRequiresHTMLDialog","MRequiresHTMLDialog");
		}
    }

    private void init(){
    	if(MLog.getLevel()>=MLog.start_level)
    		MLog.d_start("MRequiresHTMLDialog","init");
    	try{

    		setTitle(MStringsX.getString("MRequiresHTMLDialog.FileChooserDialog.Tytle"));
    		Container con = getContentPane();
    		con.setLayout(new GridBagLayout());

    		// These defaults go to GBC through static setters and are re-applied before the file
    		// panel below.
    		int fill = GridBagConstraints.VERTICAL;
    		int insets = 3;
    		int ipaq = 2;
    		GBC.setDefaultFill(fill);
    		GBC.setDefaultInsets(insets);
    		GBC.setDefaultIpad(ipaq, ipaq);
    		// !0 елемент слоя -- закладка параметры документа
    		// кнопка frame
    		rbFrame = new JRadioButton(MStringsX.getString("MRequiresHTMLDialog.rbFrame.Label"),true);
    		// кнопка all
    		rbSingle = new JRadioButton(MStringsX.getString("MRequiresHTMLDialog.rbSingle.Label"),false);
    		//опция cbUnitedText
    		cbUnitedText = new JCheckBox(MStringsX.getString("MRequiresHTMLDialog.cbUnitedText.Label"),false);
    		//группируем кнопки rbSingle и rbFrame

    		ButtonGroup bg = new ButtonGroup();
    		// Grouping makes frame and single export mutually exclusive; rbFrame was created
    		// selected.
    		bg.add(rbFrame);
    		bg.add(rbSingle);
    		// p -- слой параметров документа
    		JPanel p = new JPanel();
    		p.setLayout(new GridBagLayout());

    		JPanel pFrame = new JPanel();
    		pFrame.setBorder(BorderFactory.createTitledBorder(
    				BorderFactory.createEtchedBorder(),
    				MStringsX.getString("MRequiresHTMLDialog.lDocType.Label")));
    		pFrame.setLayout(new GridBagLayout());
    		pFrame.add(rbFrame,GBC.createGBC(0, 1).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		// Sits in the same row as rbFrame, beside it, since it only applies to frame export.
    		pFrame.add(cbUnitedText,GBC.createGBC(1, 1).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		pFrame.add(rbSingle,GBC.createGBC(0, 2).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		p.add(pFrame,GBC.createGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		
    		// - создание списка или таблицы
    		this.rbContentTable = new JRadioButton(MStringsX.getString("MRequiresHTMLDialog.rbContentTable.Label"));
    		this.rbContentTable.setSelected(true);
    		this.rbContentList = new JRadioButton(MStringsX.getString("MRequiresHTMLDialog.rbContentList.Label"));
    		// A separate group, so the contents choice is independent of the document type.
    		ButtonGroup bgContent = new ButtonGroup();
    		bgContent.add(this.rbContentTable);
    		bgContent.add(this.rbContentList);
    		JPanel pContent = new JPanel();
    		pContent.setBorder(BorderFactory.createTitledBorder(
    				BorderFactory.createEtchedBorder(),
    				MStringsX.getString("MRequiresHTMLDialog.ContentPanel.Label")));
    		pContent.setLayout(new GridBagLayout());
    		pContent.add(this.rbContentTable,GBC.createGBC(0, 1).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		pContent.add(this.rbContentList,GBC.createGBC(0, 2).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		p.add(pContent,GBC.createGBC(0, 1).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		// создавать всё дерево или только выбранную ветвь
    		JPanel pBranch = new JPanel();
    		pBranch.setLayout(new GridBagLayout());
    		pBranch.setBorder(BorderFactory.createTitledBorder(
    				BorderFactory.createEtchedBorder(),
    				MStringsX.getString("Content")));
    		ButtonGroup bgBranch = new ButtonGroup();
    		this.rbBranch = new JRadioButton(MStringsX.getString("rbBranch.name"));
    		this.rbBranch.setToolTipText(MStringsX.getString("rbBranch.dsc"));
    		bgBranch.add(this.rbBranch);
    		this.rbWhole = new JRadioButton(MStringsX.getString("rbWhole.name"));
    		// The tooltip is read from the strings resource by this key as it stands.
    		this.rbWhole.setToolTipText(MStringsX.getString("rbWhole.выс"));
    		this.rbWhole.setSelected(true);
    		bgBranch.add(this.rbWhole);
    		pBranch.add(this.rbWhole,GBC.createGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		pBranch.add(this.rbBranch,GBC.createGBC(0, 1).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		p.add(pBranch,GBC.createGBC(0, 2).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		
    		// pFile -- поле файла
    		JPanel pFile = new JPanel();
    		pFile.setLayout(new GridBagLayout());
    		pFile.setBorder(BorderFactory.createEtchedBorder());
    		ffHTML = new MFileField();
    		ffHTML.setDialogTytle(MStringsX.getString("choose"));
    		ffHTML.setFileFilter(new HTMLFileFilter());
    		// The field is pre-filled only when a file was passed in; otherwise it starts empty.
    		if(file!= null){
    			ffHTML.setFile(file);
    		}
    		// The same defaults are set again before the file panel's constraints are created.
    		GBC.setDefaultFill(fill);
    		GBC.setDefaultInsets(insets);
    		GBC.setDefaultIpad(ipaq, ipaq);
    		pFile.add(new JLabel(MStringsX.getString("MRequiresHTMLDialog.lFile.Label")),GBC.createGBC(0, 0));
    		pFile.add(ffHTML,GBC.createGBC(0, 1).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		p.add(pFile,GBC.createGBC(0, 3).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		// pButton -- кнопки ok и закрыть
    		JPanel pButton = new JPanel();
    		pButton.setLayout(new GridBagLayout());

    		// OK triggers export through okAction; MCloseButton receives this dialog so it can
    		// close it.
    		bOk = new JButton(new okAction());
    		bCancel =new MCloseButton(this);
    		pButton.add(bOk,GBC.createGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		pButton.add(bCancel,GBC.createGBC(1, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		
    		p.add(pButton,GBC.createGBC(0, 4).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    		// добавляем всё на слой con
    		con.add(p,GBC.createGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
    	}finally{
    		if(MLog.getLevel()>=MLog.start_level)
    			MLog.d_stop("MRequiresHTMLDialog","init");
    	}
    }


    /**
     * Runs on the event thread when OK is pressed. It reads the chosen file, picks the model and
     * the flags from the widgets, and writes the export through MReqHTML.
     */
    private void createHTML(){
    	if(MLog.getLevel()>=MLog.start_level)
    		MLog.d_start("MRequiresHTMLDialog","createHTML");
    	try{
    		file = ffHTML.getFile();
    		if(file!=null){
    			MReqHTML h = new MReqHTML();
    			MReqModel model = null; 
    			// Branch export wraps the current row in a new MReqModel, so only that subtree is
    			// written; whole export reuses data directly.
    			if(this.rbBranch.isSelected())
    			{
    				model = new MReqModel(this.data.getCurrentRow());
    			} else { //rbWhole
    				model = this.data;
    			}
    			// Maps the choices to the two boolean arguments: single gives (false, true), frame
    			// with united text gives (false, false), and frame alone gives (true, false).
    			if(rbSingle.isSelected() && !rbFrame.isSelected()){
    				h.createHTML(model,file, false, true,this.rbContentTable.isSelected());
    			} else if(rbFrame.isSelected() && cbUnitedText.isSelected()){
    				h.createHTML(model,file, false, false,this.rbContentTable.isSelected());
    			} else if(rbFrame.isSelected() && !cbUnitedText.isSelected()){
    				h.createHTML(model,file, true, false,this.rbContentTable.isSelected());
    			}
    			// The success message shows the written path, then the dialog hides; on every
    			// error path it stays open so the user can correct the input.
    			MMessageX.showMessage(MStringsX.getString("createHTMComlited",new String[]{file.getPath()}));
    			this.setVisible(false);
    		}else{
    			// An empty file field is logged and reported without calling MReqHTML.
    			MLog.d_error("MRequiresHTMLDialog","createHTML","file is null");
    			MMessageX.showError(MStringsX.getString("err.MRequiresHTMLDialog.createHTML.FillIsNull"));
    		}
    	} catch (M_FILE_IS_NULL e) {
			// Raised from the MReqHTML call when it sees no file; it gets the same message as the
			// empty-field case.
			MLog.d_error("MRequiresHTMLDialog","createHTML", e);
			MMessageX.showError(MStringsX.getString("err.MRequiresHTMLDialog.createHTML.FillIsNull"));
			return;
		} catch (MEReqRootIsNull e){
			// A missing model root first shows a generic error and then the exception itself.
			MLog.d_error("MRequiresHTMLDialog","createHTML", e);
			MMessageX.showError(MStringsX.getString("err.MRequiresHTMLDialog.createHTML.error"));
			
			MMessageX.showError(e);
			
			return;
		} finally{
			if(MLog.getLevel()>=MLog.start_level)
				MLog.d_stop("MRequiresHTMLDialog","createHTML");
    	}

    }

    /**
     * Button action whose name and tooltip come from the strings resource; it exists so the OK
     * button can call the outer createHTML.
     */
    private class okAction extends AbstractAction{
		private static final long serialVersionUID = 7810740912553540856L;

		public okAction(){
			if(MLog.getLevel()>=MLog.start_level)
				MLog.d_start("okAction","okAction");
    		try{
    		putValue(Action.NAME,MStringsX.getString("create"));
    		putValue(Action.SHORT_DESCRIPTION,MStringsX.getString("createHTMLAction.Dsc"));
    		}finally{
    			if(MLog.getLevel()>=MLog.start_level)
    				MLog.d_stop("okAction","okAction");
    		}
    	}


		public void actionPerformed(ActionEvent event) {
			if(MLog.getLevel()>=MLog.start_level)
				MLog.d_start("okAction","actionPerformed");
			try{
				// All export logic, including error handling, stays in the outer class.
				createHTML();
			} finally{
				if(MLog.getLevel()>=MLog.start_level)
					MLog.d_stop("okAction","actionPerformed");
			}
		}
    }

    /**
     * Wraps the given text as the body of an MHTMLDocument declared as UTF-8 HTML that links
     * requires.css, which is resolved relative to the page.
     */
    private MHTMLDocument createContent(String text){
    	if(MLog.getLevel()>=MLog.start_level)
    		MLog.d_start("MRequiresHTMLDialog","createContent");
    	try{
    		MHTMLDocument doc = new MHTMLDocument();
    		doc.addContent("text/html");
    		doc.addContent("charset=UTF-8");
    		doc.addHead("<link href=\"requires.css\" type=\"text/css\" rel=\"stylesheet\">");
    		doc.setBody(text);
    		return doc;
    	} finally{
    		if(MLog.getLevel()>=MLog.start_level)
    			MLog.d_stop("MRequiresHTMLDialog","createContent");
    	}
    }
    
}
