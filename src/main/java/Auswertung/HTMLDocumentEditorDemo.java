package Auswertung;

import Methoden.FileManagement;
import Methoden.printMultiplePages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class HTMLDocumentEditorDemo extends JInternalFrame implements InternalFrameListener {
	
	private static final long serialVersionUID = 4542773794594998270L;

	// file document (htm) is stored as HTMLDocument
	private HTMLDocument document;
	private JTextPane textPane = new JTextPane();
	private File currentFile;
	FileManagement gutachten;
	
	JScrollPane scrollPane;
	
	// the logging-file
	FileManagement log = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory() + "" +
			"/.teddy-pc-demo/einstellungen/log.txt");
	
	// is a document opened?
	boolean openedDoc = false;
	// has the document been saved lately?
	boolean savedDoc = true;
	
	// the buttons for the Undo/ Redo Action	
	private JButton undoButton = new JButton(new ImageIcon("images/menu/undo.gif"));
	/**
	 * Both buttons must be declared before undoAction and redoAction, because the constructors of
	 * those actions disable the buttons.
	 */
	private JButton redoButton = new JButton(new ImageIcon("images/menu/redo.gif"));
	
	// listener passing document edits to the UndoManager
	protected UndoableEditListener undoHandler = new UndoHandler();

	/** UndoManager that we add edits to. */
	protected UndoManager undo = new UndoManager();

	/** Action to undo an edit. */
	private UndoAction undoAction = new UndoAction();

	/** Action to redo an edit. */
	private RedoAction redoAction = new RedoAction();
	
	/** Action to toggle bold text. */
	private Action boldAction = new StyledEditorKit.BoldAction();
	
	/** Action to toggle underlined text. */
	private Action underlineAction = new StyledEditorKit.UnderlineAction();
	
	/** Action to toggle italic text. */
	private Action italicAction = new StyledEditorKit.ItalicAction();
	
	public HTMLDocumentEditorDemo(FileManagement gutachten) {
		this.gutachten = gutachten;
		
		HTMLEditorKit editorKit = new HTMLEditorKit();
		document = (HTMLDocument) editorKit.createDefaultDocument();
		
		this.init();
	}

	/**
	 * This is an instance method, so it is not a JVM entry point. It builds a second frame for the
	 * same gutachten.
	 */
	public void main(String[] args) {
		new HTMLDocumentEditorDemo(gutachten);
	}

	public void init() {
		undoButton.addActionListener(undoAction);
		redoButton.addActionListener(redoAction);
		undoButton.setOpaque(false);
		redoButton.setOpaque(false);
		undoButton.setBorder(null);
		redoButton.setBorder(null);
		// for a InternalFrame
		setClosable(true);
		// The title is only set when a file manager is given. Otherwise the frame stays untitled
		// until a file is opened or saved.
		if (gutachten != null) {
			setTitle("Gutachten: "+gutachten.getFileName());
		}
		// The window is not closed automatically. internalFrameClosing decides whether to dispose
		// it.
		setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		addInternalFrameListener(this);
		// set custom Icon
		setFrameIcon(new ImageIcon("images/menu/gutachtenBearbeiten.png"));
		// make it maximizable
		setMaximizable(true);

		textPane = new JTextPane(document); 
		// The HTML content type makes getText and setText read and write markup rather than plain
		// text.
		textPane.setContentType("text/html");

		// begin showing in the JInternalFrame
		scrollPane = new JScrollPane(textPane);

		HTMLEditorKit editorKit = new HTMLEditorKit();
		document = (HTMLDocument) editorKit.createDefaultDocument();
		// The undo handler is attached to this document, which then replaces the one passed to the
		// JTextPane above. Only edits to the document installed at the next line reach the
		// UndoManager.
		document.addUndoableEditListener(undoHandler);

		textPane.setDocument(document);
		
		if (gutachten != null) {
			textPane.setText(gutachten.openFile());
		}

		// Loading the text above creates undoable edits, so the history is cleared afterwards.
		// This keeps Undo from removing the loaded text, and it leaves savedDoc true because
		// nothing can be undone.
		resetUndoManager();
			
		Dimension scrollPaneSize = new Dimension(750, 550);
		scrollPane.setPreferredSize(scrollPaneSize);
		
		htmlToolBar toolbar = new htmlToolBar();
		
		// make toolbar not floatable
		toolbar.setFloatable(false);
		
		// add toolbar and scrollpane to InternalFrame
		getContentPane().add(toolbar, BorderLayout.PAGE_START);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		
		pack();
 
		// show JInternalFrame
		show();
	}
	
	/**
	 * Discarding all edits and then refreshing both actions disables both buttons and sets
	 * savedDoc to true.
	 */
	protected void resetUndoManager() {
		undo.discardAllEdits();
		undoAction.update();
		redoAction.update();
	}

	public boolean openDocument() {
		JFileChooser fcOpen = null;
		
		fcOpen = new JFileChooser();
		// nur ".htm"/".html" Dateien anzeigen (HTMLFileFilter)
		fcOpen.setFileFilter(new HTMLFileFilter());
		// aktuelles Verzeichnis festlegen
		fcOpen.setCurrentDirectory(new File(FileSystemView.getFileSystemView().getDefaultDirectory().toString() 
				+ "/.teddy-pc-demo/ergebnis/gutachten"));

		int resultOpen = fcOpen.showOpenDialog(this);

		if (resultOpen == JFileChooser.APPROVE_OPTION) {
			try {
				openedDoc = true;
				// currentFile changes only once the chosen file has been read.
				File gewaehlt = fcOpen.getSelectedFile();
				FileReader fr = new FileReader(gewaehlt);
				
				// get the old document
				Document oldDoc = textPane.getDocument();
				
				// The listener is detached from the replaced document so its edits no longer feed
				// the shared UndoManager.
				if (oldDoc != null) // wenn alte Version steht
				    oldDoc.removeUndoableEditListener(undoHandler); 
				
				// creation of a document variable
				HTMLEditorKit editorKit = new HTMLEditorKit();
				document = (HTMLDocument) editorKit.createDefaultDocument();
				
				// read the file into the document
				try {
					editorKit.read(fr, document, 0);
				} finally {
					fr.close();
				}
				
				// add to instance, update Undo/Redo
				document.addUndoableEditListener(undoHandler);
				
				// set document to textPane
				textPane.setDocument(document);
				
				resetUndoManager();
				currentFile = gewaehlt;
				this.setTitle(currentFile.getName());

			} catch (BadLocationException ble) {
				openedDoc = false;
				log.writeExp("HTMLDocumentEditor; BadLocationException: ", ble);
			} catch (FileNotFoundException fnfe) {
				openedDoc = false;
				log.writeExp("HTMLDocumentEditor; FileNotFoundException: ", fnfe);
			} catch (IOException ioe) {
				openedDoc = false;
				log.writeExp("HTMLDocumentEditor; IOException: ", ioe);
				String message = "<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Die Daten der angegebenen Datei sind fehlerhaft" + 
						"<br>und können nicht eingelesen werden.</p></html>";
				JOptionPane.showMessageDialog(this, message, "Fehlerhafte Daten", JOptionPane.ERROR_MESSAGE);
				
				log.writeExp("HTMLDocumentEditor; Fehler beim Einlesen des Gutachtentextes, ", ioe);
			}
		}
		// On cancel, the flag keeps whatever an earlier call left, so true can mean a document was
		// opened before.
		return openedDoc;
	}

	public void saveDocument() {
		// try to save current File (if one opened before)
		if (currentFile != null) {
			try {				
				// getText() returns HTML markup because the pane uses the HTML content type.
				try (FileWriter fw = new FileWriter(currentFile)) {
					fw.write(textPane.getText());
				}
				// savedDoc is set only after the write, so a failed write leaves it as it was.
				savedDoc = true;

			} catch (FileNotFoundException fnfe) {
				log.writeExp("HTMLDocumentEditor; FileNotFoundException: ", fnfe);
				meldeSpeicherfehler();
			} catch (IOException ioe) {
				log.writeExp("HTMLDocumentEditor; IOException: ", ioe);
				meldeSpeicherfehler();
			}
		}
		// if no file opened
		else {
			// With no file opened yet, saving always asks for a file name.
			saveDocumentAs();
		}
	}

	public void saveDocumentAs() {
		File current = new File(".");
		JFileChooser fcSave = new JFileChooser(current);

		try {
			// direkt in "ergebnis"-Ordner gehen
			fcSave = new JFileChooser();
			fcSave.setCurrentDirectory(new File(FileSystemView.getFileSystemView().getDefaultDirectory().toString() 
					+ "/.teddy-pc-demo/ergebnis/gutachten"));
			
			fcSave.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			fcSave.setFileFilter(new HTMLFileFilter());
			int approval = fcSave.showSaveDialog(this);

			if (approval == JFileChooser.APPROVE_OPTION) {
				
				// selected file
				File newFile = fcSave.getSelectedFile();
				// A new name gets the suffix before the check below, and the test is
				// case-sensitive. For example, "bericht" becomes "bericht.htm" and "bericht.html"
				// stays as it is, but "X.HTM" becomes "X.HTM.htm". An existing file keeps its
				// chosen name unchanged.
				if ((!newFile.exists()) & (!newFile.getAbsolutePath().endsWith(".htm"))
						& (!newFile.getAbsolutePath().endsWith(".html"))) {
					newFile = new File(newFile.getAbsolutePath() + ".htm");
				}

				// ask if existing file should be overwritten
				if (newFile.exists()) {
					int resultOverwrite = JOptionPane.showConfirmDialog(
							null,
							"<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Die Datei existiert bereits." +
							"<br>Wollen Sie die Datei wirklich überschreiben?</p></html>", 
							"Überschreiben?", 
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE, 
							new ImageIcon("images/auswerten/attention.gif"));
					// Only YES writes the file. NO or closing the dialog leaves currentFile and
					// the title unchanged.
					switch (resultOverwrite) {
					// file should be overwritten (JOptionPane.YES_OPTION)
					case JOptionPane.YES_OPTION:
						try (FileWriter fw = new FileWriter(newFile)) {
							fw.write(textPane.getText());
						}
						savedDoc = true;
						currentFile = newFile;
						this.setTitle(currentFile.getName());
						
						break;
					default:
						break;
					}
				}
				// new file with given filename
				else { 
					try (FileWriter fw = new FileWriter(newFile)) {
						fw.write(textPane.getText());
					}
					savedDoc = true;
					currentFile = newFile;
					this.setTitle(currentFile.getName());
				}
			}

		} catch (FileNotFoundException fnfe) {
			log.writeExp("HTMLDocumentEditor; FileNotFoundException: ", fnfe);
			meldeSpeicherfehler();
		} catch (IOException ioe) {
			// Write errors are logged and shown, and savedDoc keeps its value.
			log.writeExp("HTMLDocumentEditor; IOException: ", ioe);
			meldeSpeicherfehler();
		}
		
	}

	/** Meldet, dass das Gutachten nicht gespeichert werden konnte. */
	void meldeSpeicherfehler() {
		JOptionPane.showMessageDialog(this, "<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Das Gutachten konnte nicht gespeichert werden.</p></html>",
				"Fehler beim Speichern", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Action to toggle 'Subscript'.
	 */
	class SubscriptAction extends StyledEditorKit.StyledTextAction {
		private static final long serialVersionUID = -4833678900664032009L;

		public SubscriptAction() {
			super(StyleConstants.Subscript.toString());
		}

		public void actionPerformed(ActionEvent ae) {
			JEditorPane editor = getEditor(ae);
			if (editor != null) {
				StyledEditorKit kit = getStyledEditorKit(editor);
				MutableAttributeSet attr = kit.getInputAttributes();
				// The toggle reads the input attributes at the caret, not the selection. Passing
				// false merges the flag into the existing attributes instead of replacing them.
				boolean subscript = (StyleConstants.isSubscript(attr)) ? false
						: true;
				SimpleAttributeSet sas = new SimpleAttributeSet();
				StyleConstants.setSubscript(sas, subscript);
				setCharacterAttributes(editor, sas, false);
			}
		}
	}

	/**
	 * Action to toggle 'Superscript'.
	 */
	class SuperscriptAction extends StyledEditorKit.StyledTextAction {
		private static final long serialVersionUID = 3381565918094836889L;

		public SuperscriptAction() {
			super(StyleConstants.Superscript.toString());
		}

		public void actionPerformed(ActionEvent ae) {
			JEditorPane editor = getEditor(ae);
			if (editor != null) {
				StyledEditorKit kit = getStyledEditorKit(editor);
				MutableAttributeSet attr = kit.getInputAttributes();
				boolean superscript = (StyleConstants.isSuperscript(attr)) ? false
						: true;
				SimpleAttributeSet sas = new SimpleAttributeSet();
				StyleConstants.setSuperscript(sas, superscript);
				setCharacterAttributes(editor, sas, false);
			}
		}
	}

	/**
	 * Action to toggle 'StrikeThrough'.
	 */
	class StrikeThroughAction extends StyledEditorKit.StyledTextAction {
		private static final long serialVersionUID = 5562855387953493395L;

		public StrikeThroughAction() {
			super(StyleConstants.StrikeThrough.toString());
		}

		public void actionPerformed(ActionEvent ae) {
			JEditorPane editor = getEditor(ae);
			if (editor != null) {
				StyledEditorKit kit = getStyledEditorKit(editor);
				MutableAttributeSet attr = kit.getInputAttributes();
				boolean strikeThrough = (StyleConstants.isStrikeThrough(attr)) ? false
						: true;
				SimpleAttributeSet sas = new SimpleAttributeSet();
				StyleConstants.setStrikeThrough(sas, strikeThrough);
				setCharacterAttributes(editor, sas, false);
			}
		}
	}

	// ----------------------------------------------------------------
	// class for selecting only *.htm/ *.html files
	// ----------------------------------------------------------------	
	class HTMLFileFilter extends FileFilter {

		public boolean accept(File f) {
			// Directories always pass. Any name containing ".htm" after its first character
			// passes, which also covers ".html" and names such as "a.htm.bak". A name starting
			// with ".htm" is rejected because its index is 0.
			if (f.isDirectory()
				|| (f.getName().toLowerCase().indexOf(".htm") > 0 | f
						.isDirectory())
				|| f.getName().toLowerCase().indexOf(".html") > 0) {
				return true;
			} else
				return false;
		}

		public String getDescription() {
			return "htm/ html";
		}
	}

	// ----------------------------------------------------------------
	// Undo support
	// ----------------------------------------------------------------	
	class UndoHandler implements UndoableEditListener {

		/**
		 * Messaged when the Document has created an edit, the edit is added to
		 * <code>undo</code>, an instance of UndoManager.
		 */
		public void undoableEditHappened(UndoableEditEvent e) {
			// Every edit enables Undo. Adding an edit also drops any pending redo, which the
			// update of redoAction reflects.
			undo.addEdit(e.getEdit());
			undoAction.update();
			redoAction.update();
		}
	}

	class UndoAction extends AbstractAction {
		private static final long serialVersionUID = 8465063488030680953L;

		public UndoAction() {
			super("Undo");
			undoButton.setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				undo.undo();
			} catch (CannotUndoException ex) {
				System.out.println("Unable to undo: " + ex);
				ex.printStackTrace();
			}
			// The actions are refreshed even when undo fails, so the buttons match the manager's
			// real state.
			update();
			redoAction.update();
		}

		/**
		 * savedDoc follows the undo history. It is false while an edit can be undone and true once
		 * the history is empty, so undoing every change counts as saved.
		 */
		protected void update() {
			if (undo.canUndo()) {
				undoButton.setEnabled(true);
				putValue(Action.NAME, undo.getUndoPresentationName());
				savedDoc = false;
			} else {
				undoButton.setEnabled(false);
				putValue(Action.NAME, "Undo");
				savedDoc = true;
			}
		}
	}

	class RedoAction extends AbstractAction {
		private static final long serialVersionUID = 2524904047888770506L;

		public RedoAction() {
			super("Redo");
			redoButton.setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				undo.redo();
			} catch (CannotRedoException ex) {
				System.err.println("Unable to redo: " + ex);
				ex.printStackTrace();
			}
			update();
			undoAction.update();
		}

		/**
		 * This only ever clears savedDoc. When redo is possible, for example right after an undo
		 * that emptied the undo list, savedDoc ends up false.
		 */
		protected void update() {
			if (undo.canRedo()) {
				redoButton.setEnabled(true);
				putValue(Action.NAME, undo.getRedoPresentationName());
				savedDoc = false;
			} else {
				redoButton.setEnabled(false);
				putValue(Action.NAME, "Redo");
			}
		}
	}
	
	public class htmlToolBar extends JToolBar {
		
		private static final long serialVersionUID = 2326757851935115354L;

		public htmlToolBar() {
			// Names of the image files and the button labels
			String imageFiles[] = { "oeffnen", "anonym", "drucken", "fett",
				"kursiv", "unterstrichen", "sub", "sup", "strikeThrough" };
			// imageFiles, toolbarLabels and actionToDo are parallel by index and must keep the
			// same length and order.
			String toolbarLabels[] = { "Gutachten öffnen", "Gutachten speichern", "Gutachten drucken", "fett",
					"kursiv", "unterstrichen", "tiefstellen", "hochstellen", "durchgestrichen" };
			// The action fields declared below are instance initializers, so they are already set
			// when this constructor body runs.
			ActionListener actionToDo[] = {openDocumentAction, saveDocumentAction, printDocumentAction, 
					boldAction, italicAction, underlineAction, new SubscriptAction(), new SuperscriptAction(), 
					new StrikeThroughAction()};

			// add separator, undo- and redo-buttons
			this.addSeparator();
			this.add(undoButton);
			this.add(redoButton);

			// Create and add the buttons to the toolbar
			Insets margins = new Insets(0, 0, 0, 0);
			for (int i = 0; i < toolbarLabels.length; ++i) {
				// Separators go before items 0, 1, 2, 3 and 6. This gives the groups open | save |
				// print | bold, italic, underline | sub, sup, strike.
				if ((i <= 2) | (i % 3 == 0))
					this.addSeparator();
				JButton button = new JButton(new ImageIcon("images/menu/" + imageFiles[i] + ".gif"));
				button.setToolTipText(toolbarLabels[i]);
				button.setMargin(margins);
				button.setBorder(null);
				button.addActionListener(actionToDo[i]);
				button.setFocusPainted(false);
				this.add(button);
			}
		}
		
		public Action openDocumentAction = new AbstractAction() {
			private static final long serialVersionUID = -6365583978018327532L;

			public void actionPerformed(ActionEvent e) {
				openDocument();
			}
		};
		
		public Action saveDocumentAction = new AbstractAction() {
			private static final long serialVersionUID = -473067303200394890L;

			public void actionPerformed(ActionEvent e) {
				// The toolbar save button always asks for a file name, even when a file is already
				// open.
				saveDocumentAs();
			}
		};
		
		public Action printDocumentAction = new AbstractAction() {
			private static final long serialVersionUID = -7400325480276316218L;

			public void actionPerformed(ActionEvent e) {
				// This prints the whole text pane, not just the visible part of the scroll pane.
				printMultiplePages.printComponent(textPane);
			}
		};
	}
	
	@Override
	public void internalFrameClosing(InternalFrameEvent arg0) {
		if (!savedDoc) {
			String exitMessage = "<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Sollen Ihre Änderungen im Gutachten gespeichert werden?</p></html>"; 
			String options[] = {"<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Änderungen speichern</p></html>",
					"<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Änderungen verwerfen</p></html>",
					"<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Abbrechen</p></html>"};
			int result = JOptionPane.showOptionDialog(
					this,
					exitMessage,
					"Gutachtenerstellung beenden",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE,
					null,
					options,
					null);

			// Option 0 disposes the frame only once the document is saved; a cancelled Save As
			// dialog or a failed write keeps it open. Option 2 or closing the dialog (-1) keeps
			// the frame open.
			switch (result) {
			// ergebnisDatei speichern
			case 0:
				// wenn noch keine Datei ausgewählt wurde, wird nach dem Dateinamen gefragt
				saveDocument();

				if (savedDoc)
					this.dispose();
				break;
			case 1:
				this.dispose();
				break;			
			}
		} else {
			this.dispose();
		}		
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent arg0) {
		}

	// no usage
	// ===========================================================================================
	public void internalFrameResize(InternalFrameEvent arg0) 			{ }	
	public void internalFrameOpened(InternalFrameEvent arg0) 			{ }
	public void internalFrameIconified(InternalFrameEvent arg0) 		{ }
	public void internalFrameDeiconified(InternalFrameEvent arg0) 		{ }
	public void internalFrameActivated(InternalFrameEvent arg0) 		{ }
	public void internalFrameDeactivated(InternalFrameEvent arg0)		{ }
}
