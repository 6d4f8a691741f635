package com.raltevio.djmixer;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the folders and files of external storage. A tapped folder opens, back goes up to its
 * parent, and a tapped file is added to the database playlist before the mixer comes back.
 */
public class FileBrowserActivity extends ListActivity {

	private File root, current;
	private File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = Environment.getExternalStorageDirectory();
		open(root);
	}

	private void open(File dir) {
		current = dir;
		files = dir.listFiles();
		// listFiles() gives null for a folder it cannot read. That folder is then shown as empty
		// rather than crashing.
		if (files == null) {
			files = new File[0];
		}
		// Sorts by path, case-sensitively. files and names share indexes, and onListItemClick
		// relies on that.
		Arrays.sort(files);
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			// Folders end with a slash, so they can be told from files.
			names[i] = files[i].getName() + (files[i].isDirectory() ? "/" : "");
		}
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = files[position];
		if (file.isDirectory()) {
			open(file);
		} else {
			Musicmodel model = new Musicmodel();
			model.name = file.getName();
			model.path = file.getAbsolutePath();
			// The pick goes straight into the database. The mixer sees it only when it reads the
			// playlist again after coming back.
			new DatabaseHandler(this).Add_music(model);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back never climbs above the storage root. At the root it leaves the browser.
		if (current.equals(root)) {
			super.onBackPressed();
		} else {
			open(current.getParentFile());
		}
	}
}
