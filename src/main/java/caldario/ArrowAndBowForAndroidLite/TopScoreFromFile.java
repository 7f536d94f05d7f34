package caldario.ArrowAndBowForAndroidLite;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * The top score, kept as text in one private file of the app. WriteSettings overwrites it.
 */
public class TopScoreFromFile {
	private static final String FILE_NAME = "topscore.txt";
	private Context mContext;

	public TopScoreFromFile(Context context) {
		mContext = context;
	}

	public boolean fileExists() {
		return mContext.getFileStreamPath(FILE_NAME).exists();
	}

	/**
	 * Returns the stored text, or "0" when it can't be read.
	 */
	public String ReadSettings() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.openFileInput(FILE_NAME)));
			String line = reader.readLine();
			reader.close();
			return line == null ? "0" : line;
		} catch (IOException e) {
			return "0";
		}
	}

	public void WriteSettings(String data) {
		try {
			OutputStreamWriter writer = new OutputStreamWriter(mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
			writer.write(data);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
