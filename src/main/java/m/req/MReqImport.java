package m.req;

import java.io.File;
import java.util.HashMap;

import m.log.MLog;
import m.message.MMessageX;
import m.strings.MStringsX;
import m.table.MTreeIterator;
import m.table.MTreeTableRow;

/**
 * Imports requirements from a file into a model.
 */
public class MReqImport {

	/**
	 * Where the imported requirements are placed
	 */
	public enum ImportTarget {child, befor, after};
	// target model
	private MReqModel model = null;
	// imported model
	private MReqModel imp = null;
	private ImportTarget target = ImportTarget.child;
	private HashMap<Integer,Integer> corr = null;

	
	public MReqImport(MReqModel model) {
		this.model = model;
	}

	/**
	 * Runs the import
	 * @param file
	 * @throws MReqMoveError 
	 * @throws MEReqLoadError 
	 */
	public void exec(File file) throws MEReqLoadError, MReqMoveError {
		MReqImportDialog d = new MReqImportDialog(file);
		d.setVisible(true);
		// The getters still read the dialog's fields and controls once its window is released.
		d.dispose();
		if (d.getResult()) {
			File f = d.getFile();
			if (f != null){
				loadImp(f);
				// Incompatible type sets stop the import before the target model is touched.
				if (!model.getTypeArray().isCompatible(imp.getTypeArray())) {
					MMessageX.showWarning(MStringsX.getString("MReqImport.ModelNotCompatible.Error"));
					return;
				}
				// Gives every imported requirement a fresh id from MReqSQ and the project's own type
				// object, before the imported rows are added.
				convertN();
				int first = model.getRowCount();
				model.addTreeRows((MTreeTableRow)imp.getRoot());
				// The table learns of the new rows, and their edits reach the project's changed flag.
				model.fireTableRowsInserted(first, model.getRowCount() - 1);
				model.setChangeListener();
				// insert position relative to the current row
				int pos = 0;
				MTreeTableRow parent = null;
				MTreeTableRow cr = model.getCurrentRow();
				// The root has no parent to insert beside, so there the import always becomes its
				// last child. Otherwise, for a current row at index 2, after inserts at 3, before
				// at 2, and child appends to its own children.
				if ((cr != model.getRoot())) {
					if (d.isAfter()) {
						parent = cr.getParent();
						pos = parent.getPositionOfChild(cr) + 1;
					} else if (d.isBefor()) {
						parent = cr.getParent();
						pos = parent.getPositionOfChild(cr);
					} else {
						parent = cr;
						pos = parent.getChildCount();
					}
				} else {
					parent = cr;
					pos = cr.getChildCount();
				}
				

				model.insertRow(
						parent,
						(MTreeTableRow)imp.getRoot(),
						pos
					);
				model.isChanged = true;
				MMessageX.showMessage(MStringsX.getString("MReqImport.complite", new String[]{f.getAbsolutePath()}));
			} else {
				MLog.d_error("MReqImport", "exec", MStringsX.getString("MReqImport.Error"));
				MLog.d_error("MReqImport", "exec", MStringsX.getString("FileNotSelected"));
				MMessageX.showError(MStringsX.getString("MReqImport.Error"));
				MMessageX.showError(MStringsX.getString("FileNotSelected"));
			}
		}
	}

	/**
	 * Loads the model to import
	 */
	private void loadImp(File file) throws MEReqLoadError {
		MReqLoaderXML loader = new MReqLoaderXML(file); 
		imp = loader.load();
	}

	/**
	 * Assigns new ids to the requirements of the imported model, and the target model's types
	 * found by number
	 */
	private void convertN() {
		MTreeTableRow row = (MTreeTableRow)imp.getRoot();
		MTreeIterator iterator = new MTreeIterator(row);
		while (row != null) {
			MReq req = (MReq)row.getObj();
			int i = MReqSQ.getNext();
			req.setId(i);
			req.setType(model.getTypeArray().getReqType(req.getType().getN()));
			row = iterator.getNext();
		}
	}
}
