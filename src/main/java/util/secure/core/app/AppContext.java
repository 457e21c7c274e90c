package util.secure.core.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the shared application context.
 *
 */
public final class AppContext {

	private static Context appContext;
	private static final AppContext INSTANCE = new AppContext();

	/**
	 * Returns the shared instance.
	 *
	 * @return AppContext instance
	 */
	public static AppContext getInstance() {
		return INSTANCE;
	}

	private AppContext() {
	}

	/**
	 * Get the application context.
	 *
	 * @return Context of application
	 */
	public Context getContext() {
		return appContext;
	}

	/**
	 * Initialize shared context with the application context of this value.
	 *
	 * @param context Context whose application context is kept
	 */
	public void init(Context context) {
		if (context == null) {
			return;
		}
		if (context.getApplicationContext() == null) {
			return;
		}
		appContext = context.getApplicationContext();
	}

	/**
	 * Tells whether a context has been set.
	 *
	 * @return boolean
	 */
	public boolean isReady() {
		return appContext != null;
	}

	/**
	 * Returns a handler on the main looper.
	 *
	 * @return Handler of main thread
	 */
	public Handler getMainHandler() {
		if (appContext != null) {
			return new Handler(getContext().getMainLooper());
		}
		return new Handler(Looper.getMainLooper());
	}

	/**
	 * Runs the runnable directly when on the main thread, else posts it to the main handler.
	 *
	 * @param runnable Runnable object
	 */
	public void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			getMainHandler().post(runnable);
		}
	}
}
