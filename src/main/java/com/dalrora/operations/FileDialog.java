package com.dalrora.operations;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lets the user browse folders from START_PATH and pick a file; the chosen path comes back as
 * RESULT_PATH with RESULT_OK. With CAN_SELECT_DIR, a long press on a folder picks the folder.
 */
public class FileDialog extends ListActivity {
  private static final String START_PATH = "START_PATH";
  private static final String CAN_SELECT_DIR = "CAN_SELECT_DIR";
  private static final String RESULT_PATH = "RESULT_PATH";
  private static final String PARENT_NAME = "..";
  
  private boolean canSelectDir;
  private ArrayList<File> entries = new ArrayList<File>();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    canSelectDir = getIntent().getBooleanExtra(CAN_SELECT_DIR, false);
    String startPath = getIntent().getStringExtra(START_PATH);
    showDirectory(new File(startPath == null ? "/" : startPath));
    
    getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        File entry = entries.get(position);
        if (canSelectDir && entry.isDirectory()) {
          returnPath(entry);
          return true;
        }
        return false;
      }
    });
  }
  
  /**
   * Lists the parent folder first (as ".."), then the sub folders, then the files, each group
   * by name.
   */
  private void showDirectory(File directory) {
    setTitle(directory.getAbsolutePath());
    entries.clear();
    ArrayList<String> names = new ArrayList<String>();
    
    File parent = directory.getParentFile();
    if (parent != null) {
      entries.add(parent);
      names.add(PARENT_NAME);
    }
    
    File[] children = directory.listFiles();
    if (children != null) {
      Arrays.sort(children, new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
          if (lhs.isDirectory() != rhs.isDirectory()) return lhs.isDirectory() ? -1 : 1;
          return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
      });
      for (File child : children) {
        entries.add(child);
        names.add(child.isDirectory() ? child.getName() + "/" : child.getName());
      }
    }
    
    setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
  }
  
  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    File entry = entries.get(position);
    if (entry.isDirectory()) {
      // A folder that cannot be listed stays closed.
      if (entry.canRead()) showDirectory(entry);
    } else {
      returnPath(entry);
    }
  }
  
  private void returnPath(File file) {
    Intent data = new Intent();
    data.putExtra(RESULT_PATH, file.getAbsolutePath());
    setResult(Activity.RESULT_OK, data);
    finish();
  }
}
