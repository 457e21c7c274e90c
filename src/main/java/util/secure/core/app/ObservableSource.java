package util.secure.core.app;

import java.util.Observable;

/**
 * Observable that also reports its changes to a single listener.
 * 
 */
public class ObservableSource extends Observable {

	private static final String emptyValue = "";

	/**
	 * Listener told when the source changes.
	 * 
	 */
	public interface ChangeListener {

		/**
		 * Called when the source changes.
		 * 
		 * @param source ObservableSource
		 */
		void onChanged(ObservableSource source);
	}

	private ChangeListener listener;

	/**
	 * Specify the on-change listener.
	 *
	 * @param listener ChangeListener of this source
	 */
	public void setListener(ChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Clear the listener.
	 */
	public void clearListener() {
		this.listener = null;
	}

	/**
	 * Notify the listener and the observers of a change.
	 */
	public void notifyChanged() {
		if (listener != null) {
			listener.onChanged(this);
		}
		setChanged();
		notifyObservers();
	}
}
