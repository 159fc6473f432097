/*
 * Lists, edits and picks the robot profiles kept in the "RobotPrefs" shared preferences. onCreate
 * loads the JSON list into profileList and hands it to a ProfileAdapter along with the stored
 * active name. It then wires a tap to select a profile, a long press to edit or delete one, and
 * the add button to a blank dialog. Every change to the list goes through saveAllProfiles, which
 * rewrites the whole JSON and refreshes the adapter. Picking a profile also copies its name and
 * five command strings to their own keys and then closes the screen.
 */
package com.example.universalcontrol;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Working copy of the stored profiles; its indexes are the positions passed to the select,
     * edit, delete and save paths, so it must keep the order the adapter shows.
     */
    private ArrayList<RobotProfile> profileList;
    /**
     * Assigned in onCreate after loadProfiles has filled profileList; refreshed by
     * saveAllProfiles.
     */
    private ProfileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Must run before the adapter is built, since the adapter is given profileList.
        loadProfiles();
        
        SharedPreferences prefs = getSharedPreferences("RobotPrefs", MODE_PRIVATE);
        // Empty string when no profile has been picked yet.
        String activeName = prefs.getString("active_profile_name", "");

        ListView listView = findViewById(R.id.profileListView);
        adapter = new ProfileAdapter(this, profileList, activeName);
        listView.setAdapter(adapter);

        // position indexes profileList directly, e.g. tapping the third row selects
        // profileList.get(2).
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RobotProfile selected = profileList.get(position);
            
            // UI 상태 즉시 업데이트
            SharedPreferences.Editor editor = prefs.edit();
            // Stores the selected profile's name and its five command strings under separate keys,
            // beside the JSON list.
            editor.putString("active_profile_name", selected.name);
            editor.putString("cmd_fwd", selected.forward);
            editor.putString("cmd_back", selected.back);
            editor.putString("cmd_left", selected.left);
            editor.putString("cmd_right", selected.right);
            editor.putString("cmd_stop", selected.stop);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a reader opened right after finish already sees the new values.
            editor.apply();
            
            // Moves the selection marker in the list to the tapped row's name before the delayed
            // finish.
            adapter.setActiveProfileName(selected.name);
            
            // 설정창 닫기
            new Handler().postDelayed(this::finish, 300);
        });

        // Returning true consumes the long press, so the item click listener does not also select
        // the profile.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showEditDeleteDialog(position);
            return true;
        });

        // Position -1 tells showEditDialog to open an empty form and tells updateAndSave to append
        // rather than replace.
        findViewById(R.id.btnAddProfile).setOnClickListener(v -> showEditDialog(-1));
    }

    private void loadProfiles() {
        SharedPreferences prefs = getSharedPreferences("RobotPrefs", MODE_PRIVATE);
        String json = prefs.getString("profile_list", null);
        // With nothing stored, the list starts with one default profile; it is only persisted once
        // saveAllProfiles runs.
        if (json == null) {
            profileList = new ArrayList<>();
            profileList.add(new RobotProfile("My First Robot"));
        } else {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type so Gson builds RobotProfile objects for
            // the list elements.
            Type type = new TypeToken<ArrayList<RobotProfile>>(){}.getType();
            profileList = gson.fromJson(json, type);
        }
    }

    private void saveActiveProfile(RobotProfile selected) {
        SharedPreferences prefs = getSharedPreferences("RobotPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("active_profile_name", selected.name);
        editor.putString("cmd_fwd", selected.forward);
        editor.putString("cmd_back", selected.back);
        editor.putString("cmd_left", selected.left);
        editor.putString("cmd_right", selected.right);
        editor.putString("cmd_stop", selected.stop);
        editor.apply();
    }

    private void saveAllProfiles() {
        SharedPreferences prefs = getSharedPreferences("RobotPrefs", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(profileList);
        // Rewrites the entire list each time; there is no per-item update.
        prefs.edit().putString("profile_list", json).apply();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void deleteProfile(int position) {
        // Later items shift down one index, and the change is saved and shown at once.
        profileList.remove(position);
        saveAllProfiles();
    }

    private void showEditDeleteDialog(int position) {
        String[] options = {"Edit", "Delete"};
        new AlertDialog.Builder(this)
                .setItems(options, (dialog, which) -> {
                    // which is the index into options: 0 is Edit, 1 is Delete.
                    if (which == 0) showEditDialog(position);
                    else deleteProfile(position);
                }).show();
    }

    private void showEditDialog(int position) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_profile, null);
        EditText editName = dialogView.findViewById(R.id.editName);
        EditText editFwd = dialogView.findViewById(R.id.editFwd);
        EditText editBack = dialogView.findViewById(R.id.editBack);
        EditText editLeft = dialogView.findViewById(R.id.editLeft);
        EditText editRight = dialogView.findViewById(R.id.editRight);
        EditText editStop = dialogView.findViewById(R.id.editStop);

        // For an existing profile the fields start with its stored values; for -1 they stay empty.
        if (position >= 0) {
            RobotProfile p = profileList.get(position);
            editName.setText(p.name);
            editFwd.setText(p.forward);
            editBack.setText(p.back);
            editLeft.setText(p.left);
            editRight.setText(p.right);
            editStop.setText(p.stop);
        }

        // 클립보드로 복사 버튼
        dialogView.findViewById(R.id.btnCopyJson).setOnClickListener(v -> {
            // Copies the form as currently typed and untrimmed, not the saved profile, so unsaved
            // edits are included.
            RobotProfile tempProfile = new RobotProfile(editName.getText().toString());
            tempProfile.forward = editFwd.getText().toString();
            tempProfile.back = editBack.getText().toString();
            tempProfile.left = editLeft.getText().toString();
            tempProfile.right = editRight.getText().toString();
            tempProfile.stop = editStop.getText().toString();

            String json = new Gson().toJson(tempProfile);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("RobotProfile", json);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "JSON이 클립보드에 복사되었습니다.", Toast.LENGTH_SHORT).show();
        });

        // 클립보드에서 가져와 붙여넣기 버튼
        dialogView.findViewById(R.id.btnPasteJson).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                try {
                    // Only the first clip item is read; a clip item with no text fails on toString
                    // and ends in the catch below, just like malformed JSON.
                    String jsonString = clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim();
                    Gson gson = new Gson();
                    RobotProfile imported = gson.fromJson(jsonString, RobotProfile.class);
                    // Input that parses but has no name, e.g. {"forward":"F"}, changes nothing and
                    // shows no message; missing command fields become empty strings.
                    if (imported != null && imported.name != null) {
                        editName.setText(imported.name);
                        editFwd.setText(imported.forward != null ? imported.forward : "");
                        editBack.setText(imported.back != null ? imported.back : "");
                        editLeft.setText(imported.left != null ? imported.left : "");
                        editRight.setText(imported.right != null ? imported.right : "");
                        editStop.setText(imported.stop != null ? imported.stop : "");
                        Toast.makeText(this, "JSON 데이터를 성공적으로 가져왔습니다.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "JSON 형식이 올바르지 않습니다. 따옴표나 괄호를 확인하세요.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        new AlertDialog.Builder(this)
                .setTitle(position < 0 ? "Add Profile" : "Edit Profile")
                .setView(dialogView)
                .setPositiveButton("Save", (dialog, which) -> updateAndSave(dialogView, position))
                .setNegativeButton("Cancel", null).show();
    }

    private void updateAndSave(View dialogView, int position) {
        EditText editName = dialogView.findViewById(R.id.editName);
        EditText editFwd = dialogView.findViewById(R.id.editFwd);
        EditText editBack = dialogView.findViewById(R.id.editBack);
        EditText editLeft = dialogView.findViewById(R.id.editLeft);
        EditText editRight = dialogView.findViewById(R.id.editRight);
        EditText editStop = dialogView.findViewById(R.id.editStop);

        String name = editName.getText().toString().trim();
        // The name is checked after trimming, so "   " is rejected while " Rover " is saved as
        // "Rover".
        if (name.isEmpty()) {
            Toast.makeText(this, "로봇 이름을 입력해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // A fresh object replaces the old one rather than changing it; all command fields are
        // trimmed here, unlike in the copy button.
        RobotProfile p = new RobotProfile(name);
        p.forward = editFwd.getText().toString().trim();
        p.back = editBack.getText().toString().trim();
        p.left = editLeft.getText().toString().trim();
        p.right = editRight.getText().toString().trim();
        p.stop = editStop.getText().toString().trim();

        if (position < 0) {
            profileList.add(p);
        } else {
            profileList.set(position, p);
        }
        saveAllProfiles();
        Toast.makeText(this, "프로필이 저장되었습니다.", Toast.LENGTH_SHORT).show();
    }
}
