/*
 * Backs a list of robot profiles with one row per RobotProfile, marking the row whose name equals
 * activeProfileName as active with a checked radio button, a blue background and status text.
 * setActiveProfileName moves that marker and redraws the rows.
 */
package com.example.universalcontrol;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class ProfileAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RobotProfile> profiles;
    private String activeProfileName;

    public ProfileAdapter(Context context, ArrayList<RobotProfile> profiles, String activeProfileName) {
        this.context = context;
        // Keeps the caller's list itself, so additions or removals made there appear after
        // notifyDataSetChanged.
        this.profiles = profiles;
        this.activeProfileName = activeProfileName;
    }

    // 활성화 상태가 변경되었을 때 호출하여 UI를 갱신
    public void setActiveProfileName(String name) {
        this.activeProfileName = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return profiles.size(); }

    @Override
    public Object getItem(int position) { return profiles.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 뷰 재활용
        if (convertView == null) {
            // A row is inflated only when the list has none to recycle.
            convertView = LayoutInflater.from(context).inflate(R.layout.profile_item, parent, false);
        }

        RobotProfile profile = profiles.get(position);

        TextView txtName = convertView.findViewById(R.id.txtProfileName);
        TextView txtStatus = convertView.findViewById(R.id.txtStatus);
        RadioButton radioSelected = convertView.findViewById(R.id.radioSelected);
        ImageView imgIcon = convertView.findViewById(R.id.imgRobotIcon);

        // 데이터 바인딩
        txtName.setText(profile.name);

        // 활성 프로파일인지 확인 (Name이 같으면 활성 상태로 간주)
        boolean isActive = profile.name.equals(activeProfileName);

        // RadioButton 상태 설정
        radioSelected.setChecked(isActive);

        // 활성 상태에 따른 스타일 변경
        if (isActive) {
            convertView.setBackgroundColor(Color.parseColor("#E3F2FD")); // 연한 파란색 배경
            txtStatus.setText("Currently Active");
            txtStatus.setTextColor(Color.parseColor("#1976D2"));
            imgIcon.setColorFilter(Color.parseColor("#1976D2"));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT); // 기본 배경
            txtStatus.setText("Tap to activate / Long press to edit");
            txtStatus.setTextColor(Color.parseColor("#9E9E9E"));
            imgIcon.setColorFilter(Color.parseColor("#757575"));
        }

        return convertView;
    }
}
