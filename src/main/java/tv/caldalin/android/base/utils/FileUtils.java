/*
 * Writes a text result to a fixed file in the root of external storage, replacing any earlier
 * contents.
 */
package tv.caldalin.android.base.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	public static void writeStrToFile(String data) {
		try {
			File file = new File(Environment.getExternalStorageDirectory(), "ping_results.txt");
			boolean isCreated = file.createNewFile();
			// createNewFile returns false when the file already exists; the write below still runs
			// and truncates the file.
			if (!isCreated) {
				Logger.e("ping file was not created");
			}
			FileOutputStream stream = new FileOutputStream(file);
			try {
				// Null or empty data writes a fixed placeholder message instead.
				if (TextUtils.isEmpty(data)) {
					stream.write("no internet connection".getBytes());
				} else {
					stream.write(data.getBytes());
				}
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
