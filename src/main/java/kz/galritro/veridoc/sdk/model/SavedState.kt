/*
 * Keeps a view's document-recognition settings across state save and restore. It writes them into
 * a Parcel after the superclass state and reads them back in the same order through CREATOR.
 */
package kz.galritro.veridoc.sdk.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SavedState : View.BaseSavedState {
    var documentType : DocumentType? = null
    var recognitionMode : RecognitionMode? = null
    var isTranslitCheckNeeded = false
    var isGlareCheckNeeded = false
    var isPhotocopyCheckNeeded = false
    var isAutoDocTypeMode = false
    var isFaceCheckNeeded = false

    /**
     * Used when saving; the settings keep their defaults until the caller assigns them.
     */
    constructor(superState: Parcelable?) : super(superState)

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would put values into the wrong fields.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        documentType = parcel.readSerializable() as DocumentType?
        recognitionMode = parcel.readSerializable() as RecognitionMode?
        isTranslitCheckNeeded = parcel.readSerializable() as Boolean
        // Each Boolean was written with writeSerializable, so it comes back as a boxed Boolean and
        // the non-null cast matches what writeToParcel produced.
        isGlareCheckNeeded = parcel.readSerializable() as Boolean
        isPhotocopyCheckNeeded = parcel.readSerializable() as Boolean
        isAutoDocTypeMode = parcel.readSerializable() as Boolean
        isFaceCheckNeeded = parcel.readSerializable() as Boolean
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeSerializable(documentType)
        out.writeSerializable(recognitionMode)
        out.writeSerializable(isTranslitCheckNeeded)
        out.writeSerializable(isGlareCheckNeeded)
        out.writeSerializable(isPhotocopyCheckNeeded)
        out.writeSerializable(isAutoDocTypeMode)
        out.writeSerializable(isFaceCheckNeeded)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Parcelable finds this factory as a static field of SavedState.
     */
    companion object CREATOR : Parcelable.Creator<SavedState> {
        override fun createFromParcel(parcel: Parcel): SavedState {
            return SavedState(parcel)
        }

        override fun newArray(size: Int): Array<SavedState?> {
            return arrayOfNulls(size)
        }
    }
}
