package in.raltania.bfm.systempacks;

public class GlobalStatus {

	/**
	 * Process-wide flag that WsAsyncTask raises for the duration of its scheduled Dbupload call.
	 */
	private static boolean glbl_isuploading = false;

	/**
	 * @return the glbl_isuploading
	 */
	public static boolean isGlbl_isuploading() {
		return glbl_isuploading;
	}

	/**
	 * @param glbl_isuploading the glbl_isuploading to set
	 */
	public static void setGlbl_isuploading(boolean glbl_isuploading) {
		GlobalStatus.glbl_isuploading = glbl_isuploading;
	}
}
