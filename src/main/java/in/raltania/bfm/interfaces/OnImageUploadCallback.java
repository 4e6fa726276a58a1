/*
 * Callback that reports whether an image upload succeeded, as a boolean.
 */
package in.raltania.bfm.interfaces;

public interface OnImageUploadCallback {
    public void onImageUploadStatus(boolean status);
}
