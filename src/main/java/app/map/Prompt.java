package app.map;

/**
 * A question with the answers yes (0) and no (1); the chosen answer goes to the listener.
 */
public class Prompt extends javax.microedition.lcdui.List implements javax.microedition.lcdui.CommandListener {
	final wmdev.util.ResultListener listener;
	public Prompt(String question, wmdev.util.ResultListener listener) {
		super(question, 3);
		this.listener = listener;
		append(wmdev.lang.Texts.yes, null);
		append(wmdev.lang.Texts.no, null);
		addCommand(wmdev.ui.Ui.SELECT_COMMAND);
		setCommandListener(this);
	}
	public void commandAction(javax.microedition.lcdui.Command command, javax.microedition.lcdui.Displayable screen) {
		listener.onResult(Integer.valueOf(getSelectedIndex()));
	}
}
