/*
 * Lists the files in the crash-log directory and lets the user read, copy or delete them. The
 * directory is scanned off the click path. Names and absolute paths are appended to two parallel
 * lists on the main thread, and fileNames backs the ArrayAdapter, so a position in one list
 * matches the same position in the other. A tap reads the file into a dialog with a copy button. A
 * long press offers deletion, which removes the file and both list entries at that position.
 */
package com.tt.tomato.ui.me.setting.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.util.ClipboardUtil;
import com.tt.tomato.util.ThreadHelper;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class ViewLogActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    ListView listView;

    private Unbinder unbinder;
    private ArrayAdapter<String> logAdapter;
    /**
     * fileNames and filePaths stay index-aligned; each add and remove touches both at the same
     * position.
     */
    private List<String> fileNames;
    private List<String> filePaths;

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        fileNames = new ArrayList<>();
        filePaths = new ArrayList<>();
        // The adapter wraps fileNames directly, so changes to that list show after
        // notifyDataSetChanged.
        logAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fileNames);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_log;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        XStatusBarHelper.addTopPaddingForStatusBar(this, listView);
        listView.setAdapter(logAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onLogClick(parent, view, position, id));
        listView.setOnItemLongClickListener((parent, view, position, id) -> onLogLongClick(parent, view, position, id));
    }

    @Override
    protected void loadData() {
        // Listing is handed to ThreadHelper.execute, and the list updates come back through
        // runOnUiThread.
        ThreadHelper.getInstance().execute(()->loadLogFiles());
    }

    private void loadLogFiles() {
        File logDir = new File(PathConfig.getCrashLogDir());
        // If the directory does not exist, nothing is posted and the list stays empty.
        if (logDir.exists()) {
            File[] files = logDir.listFiles();
            // The lists back the adapter, so they are filled and the adapter notified on the main
            // thread.
            ThreadHelper.getInstance().runOnUiThread(() -> {
                for (File file : files) {
                    fileNames.add(file.getName());
                    filePaths.add(file.getAbsolutePath());
                }
                if (logAdapter != null) {
                    logAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @OnClick(R.id.back_img)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void deleteLog(int position, DialogInterface dialog, int which) {
        // Deletes the file, then removes the same position from both lists before notifying, so
        // names and paths stay aligned.
        File file = new File(filePaths.get(position));
        file.delete();
        filePaths.remove(position);
        fileNames.remove(position);
        logAdapter.notifyDataSetChanged();
    }

    private void showLog(File file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            StringBuilder stringBuilder = new StringBuilder();
            String tempString = null;
            // Each line gets a trailing newline, so the text is the file's lines joined by
            // newlines plus one at the end.
            while ((tempString = reader.readLine()) != null) {
                stringBuilder.append(tempString).append("\n");
            }
            String log = stringBuilder.toString();
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage(log);
            // The copy button puts the full text on the clipboard under the label crash and shows
            // a toast.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.copy),
                    (dialogInterface, which) -> copyLog(log, dialogInterface, which));
            dialog.show();
        } catch (Exception e) {
            // A read failure only prints the stack trace, and no dialog appears.
            e.printStackTrace();
        }
    }

    private void copyLog(String log, DialogInterface dialog, int which) {
        ClipboardUtil.copyToClipboard(ViewLogActivity.this, "crash", log);
        ToastUtil.showShortToast(ViewLogActivity.this, R.string.copy_to_clipboard);
    }

    private void onLogClick(AdapterView<?> parent, View view, int position, long id) {
        showLog(new File(filePaths.get(position)));
    }

    private boolean onLogLongClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(getString(R.string.remove_crash_log));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.delete),
                (dialogInterface, which) -> deleteLog(position, dialogInterface, which));
        dialog.show();
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }
}
