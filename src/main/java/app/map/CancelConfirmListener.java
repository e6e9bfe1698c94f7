package app.map;

/**
 * Answer 0 (yes) to the cancel question stops the download and closes the list.
 */
class CancelConfirmListener implements wmdev.util.ResultListener {
	final DownloadList list;
	CancelConfirmListener(DownloadList list) {
		this.list = list;
	}
	public void onResult(Object answer) {
		if (((Integer) answer).intValue() == 0) {
			list.cancelled = true;
			list.hide();
		}
	}
}
