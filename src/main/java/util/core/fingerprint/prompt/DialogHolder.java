package util.core.fingerprint.prompt;

import android.app.Dialog;

/** The fingerprint dialog shown while the compat prompt listens; its buttons cancel it. */
final class DialogHolder {
    private final Dialog dialog;

    DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }

    Dialog getDialog() {
        return dialog;
    }
}
