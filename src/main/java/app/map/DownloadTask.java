package app.map;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Writes the file at a URL to a target file; written[0] gets its bytes. With progress on, the
 * owner is told the percentage of its map reached. A cancel stops the transfer.
 */
class DownloadTask {
	final MapUpdater owner;
	final String url, target, name;
	final boolean progress;
	final long[] written;

	DownloadTask(MapUpdater owner, String url, String target, boolean progress, long[] written, String name) {
		this.owner = owner;
		this.url = url;
		this.target = target;
		this.progress = progress;
		this.written = written;
		this.name = name;
	}

	void execute() throws Exception {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			MapUpdater.throwForStatus(url, connection.getResponseCode());
			try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(target)) {
				for (int n; !owner.cancelled && (n = input.read(owner.buffer)) > 0;) {
					output.write(owner.buffer, 0, n);
					written[0] += n;
					if (progress)
						owner.onProgress((int) ((owner.downloaded + written[0]) / owner.bytesPerStep));
				}
			}
		} catch (IOException e) {
			throw new Exception(e + ":" + name, e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
