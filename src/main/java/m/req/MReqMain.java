/*
 * Starts the desktop program for setting up requirement types and fixes the startup order. It
 * handles the help switch, then loads properties, log settings, strings, icons, recent projects
 * and the spelling dictionary. A start dialog then chooses to cancel, create a model or load one
 * from a file. Settings read in each step come from the shared MPropertiesX store, so
 * loadProperties must precede every later getProperty call. Fatal errors show a message or stack
 * trace and exit with status 0.
 */
package m.req;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import m.exceptions.M_PROPETIES_NOT_LOADED;
import m.icon.MIconUtils;
import m.log.MLog;
import m.log.MLogA;
import m.log.MLogO;
import m.message.MMessageX;
import m.properties.MPropertiesX;
import m.req.type.MReqTypeArrayXML;
import m.strings.MStringsX;
import m.te.spellAnalize.TESSpellFabric;
import m.utils.MRecentProjectsO;
import m.utils.MRecentProjectsX;

import org.xml.sax.SAXException;

public class MReqMain {
	
	public static void main(String[] args) {
		
		String sPropFile = "MReqMain.properties";
		// Logging starts at error level and stays there until the LogLevel property is read below.
		MLogA.createLog();
		MLog.setLevel(MLog.err_level);
		// Help is checked before any properties load, so it works with no properties file. "/?"
		// must match exactly, while "/help" ignores case.
		if (args.length > 0 && 
				(args[0].equals("/?") || args[0].toLowerCase().equals("/help")))
		{
			System.out.println("Программа для настройки типов требований.");
			System.out.println("Можно передать путь к файлу настроек первым параметром.");
			System.out.println("Если вызывать без параметров, то настройки будут загружены из файла "+sPropFile);
			System.exit(0);
		}
		MMessageX.createMessageSO();
		// Any other first argument replaces the default path, so "other.properties" is loaded
		// instead of "MReqMain.properties".
		if (args.length > 0){
			sPropFile = args[0];
		}
		loadProperties(sPropFile);
		String slf = MPropertiesX.getProperties().getProperty("LogFile");
		if (slf == null) slf = "amRequires.log";
		MLogO.createLog(new File(slf));
		String sl = MPropertiesX.getProperties().getProperty("LogLevel");
		int ll = MLog.err_level;
		// LogLevel, when present, must be an integer. Otherwise the error level stays.
		if(sl != null) ll = Integer.parseInt(sl);
		MLog.setLevel(ll);
		// Strings load only after properties, since loadStrings reads StringListFile. Every later
		// MStringsX lookup, such as in the start dialog, needs them.
		loadStrings();
		String sgf = MPropertiesX.getProperties().getProperty("ImagesPath");
		if (sgf == null || sgf.length()<1){
			// Default is a relative path written with backslash separators.
			sgf = ".\\Resources\\Images";
			
		}
		MIconUtils.setIconPath(sgf);
		String srpc = MPropertiesX.getProperties().getProperty("RecentProjectsCount");
		// Four recent projects are kept unless RecentProjectsCount gives another number. The count
		// is fixed before the stored list is applied.
		int irpc = 4;
		if (srpc != null && srpc.length()>0){
			irpc = Integer.parseInt(srpc);
		}
		MRecentProjectsX.createRecentProjectsO(irpc);
		String srp = MPropertiesX.getProperties().getProperty("RecentProjects");
		if (srp != null && srp.length()>0){
			((MRecentProjectsO)MRecentProjectsX.getRecentProjects()).
				setListStr(srp);
		}
		
		// A failed dictionary load is not fatal. It only changes the status message shown once the
		// frame exists. It comes before any project is read, so the attribute editors made while
		// reading get their spelling checkers.
		String ds = "Словарь загружен";
		try {
			TESSpellFabric.loadDic(new File("russian.dic"));
		} catch (IOException e) {
			MLog.d_error("MReqMain","main",e);
			ds = "Ошибка при загрузке словаря для проверки орфографии";
			MMessageX.showError(ds, e);
		}
		
		MReqStartDialog rsd = new MReqStartDialog();
		rsd.setVisible(true);
		// Cancelling exits before any model or frame is built.
		if (rsd.getResult()==MReqStartDialog.Result.cancel){
			System.exit(0);
		}
			
		MReqModel model = null;
		File file = null;
		// Create path: with no attribute array file an empty model is made. Otherwise the type
		// array is read from the file, and any parse or read error prints a trace and exits.
		if (rsd.getResult()==MReqStartDialog.Result.create){
			File f = rsd.getAttrArrayFile();
			if (f == null){
				model = MReqModel.createEmptyModel();
			}else{
				MReqTypeArrayXML ar = MReqTypeArrayXML.createEmptyArray();
				try {
					ar.load(f);
					model = MReqModel.createModel(ar);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
					System.exit(0);
				} catch (SAXException e) {
					e.printStackTrace();
					System.exit(0);
				} catch (IOException e) {
					e.printStackTrace();
					System.exit(0);
				}
			}
		}else if (rsd.getResult()==MReqStartDialog.Result.load){
			// Only the load path sets file, so only a loaded model's frame is given a file via
			// setFile.
			file = rsd.getSelectedFile();
			MReqLoaderXML loader = new MReqLoaderXML(file);
			try {
				model = loader.load();
			} catch (MEReqLoadError e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, MStringsX.getString("m.req.MEReqLoadError.message")+"\n"+e.toString(), MStringsX.getString("MRequiresStartDialog"), JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
		}
		MReqFrame frame = new MReqFrame(model);
		MMessageX.showMessage(ds);
		if(file != null)
			frame.setFile(file);
		// The window title is the model root's toString.
		frame.setTitle(model.getRoot().toString());
		frame.setVisible(true);
	}
	
	/**
	 * Set by loadProperties and kept so loadStrings can name the properties file in its error
	 * message. It is null before loadProperties runs.
	 */
	private static File propFile = null;
	
	protected static void loadProperties(String propFileName){
		propFile = new File(propFileName);
		// The existence check and the null check after createProperiesFile each end the program
		// with its own message.
		if (!propFile.exists()){
			JOptionPane.showMessageDialog(null, "Properties file "+propFile.getAbsolutePath()+" not found", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		MPropertiesX.createProperiesFile(propFile);
		if (MPropertiesX.getProperties() == null){
			JOptionPane.showMessageDialog(null, "Properties file not found "+propFile.getPath(), "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
	
	protected static void loadStrings(){
		String strPath = MPropertiesX.getProperties().getProperty("StringListFile");
		// StringListFile is required. A missing or empty value ends the program before any file is
		// tried.
		if (strPath == null || strPath.length()<1){
			JOptionPane.showMessageDialog(null, "String list file name not found in properties file "+propFile.getAbsolutePath(), "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		} 
		File fStr = new File(strPath); 
		if (!fStr.exists()){
			JOptionPane.showMessageDialog(null, "Strings list file "+fStr.getAbsolutePath()+" not found", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		try {
			MStringsX.createStringsP(fStr);
		} catch (M_PROPETIES_NOT_LOADED e) {
			JOptionPane.showMessageDialog(null, "Strings load error. Strings list file: "+fStr.getAbsolutePath(), "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			e.printStackTrace();
		}
	}
}
