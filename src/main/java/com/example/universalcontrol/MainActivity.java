/*
 * Drives a joystick remote for a Bluetooth robot: the connect button picks a paired device and
 * opens the link through BluetoothManager, joystick moves are mapped to one of five command
 * packets that are sent only when the command changes, and packets received from the robot are
 * listed in a second log. The five packets and the profile name are reloaded from the "RobotPrefs"
 * store on every onResume. Both log lists keep the newest entry first and hold at most
 * MAX_LOG_COUNT lines. Bluetooth callbacks arrive on background threads and are posted to the UI
 * thread before they touch any view.
 */
package com.example.universalcontrol;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    private TextView statusText;
    private ImageButton btnConnect, btnSettings;
    /**
     * Last packet actually sent; repeated joystick events that map to the same packet are
     * suppressed by comparing against it.
     */
    private String lastCommand = "";
    private BluetoothManager bluetoothManager;
    /**
     * Identifies this activity's own permission request in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private ImageButton btnAbout;

    private TextView txtCurrentProfile, txtConnectedDevice;

    private ListView logListView;
    private ArrayList<String> logList;
    private ArrayAdapter<String> logAdapter;
    /**
     * Shared cap for both the TX and RX lists.
     */
    private static final int MAX_LOG_COUNT = 50;

    private ListView rxListView;
    private ArrayList<String> rxList;
    private ArrayAdapter<String> rxAdapter;

    /**
     * Used until loadCurrentPackets() runs in onResume, which replaces them with stored values or
     * these same strings.
     */
    String activeRobotName = "Default";
    String cmdFwd = "$1#";
    String cmdBack = "$2#";
    String cmdLeft = "$3#";
    String cmdRight = "$4#";
    String cmdStop = "$0#";

    private JoystickView joystick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // UI 초기화
        statusText = findViewById(R.id.statusText);
        joystick = findViewById(R.id.joystick);
        btnConnect = findViewById(R.id.btnConnect);
        btnSettings = findViewById(R.id.btnSettings);
        txtCurrentProfile = findViewById(R.id.txtCurrentProfile);
        txtConnectedDevice = findViewById(R.id.txtConnectedDevice);

        // 송신 로그 ListView 및 어댑터 설정
        logListView = findViewById(R.id.logListView);
        // The adapter wraps this list directly, so addLog changes logList and then calls
        // notifyDataSetChanged.
        logList = new ArrayList<>();
        // R.layout.log_item을 사용하여 얇은 두께의 텍스트 표시
        logAdapter = new ArrayAdapter<>(this, R.layout.log_item, logList);
        logListView.setAdapter(logAdapter);

        // Uses the same row layout as the TX log, but is filled only from the data listener.
        rxListView = findViewById(R.id.rxListView);
        rxList = new ArrayList<>();
        rxAdapter = new ArrayAdapter<>(this, R.layout.log_item, rxList);
        rxListView.setAdapter(rxAdapter);

        btnAbout = findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("About Universal BT Joystick")
                    .setMessage("Version 1.0\n\n" +
                            "Developed by Jordan Sample,\n" +
                            "Manufacturing Sector Specialist\n\n" +
                            "This app controls your balancing robot via Bluetooth.")
                    .setPositiveButton("OK", null)
                    .show();
        });

        // 블루투스 매니저 초기화
        bluetoothManager = new BluetoothManager();

        // 1. 연결 버튼 클릭 이벤트
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the socket state, so after a dropped link the button offers the device
                // list again instead of the disconnect dialog.
                if (bluetoothManager.isConnected()) {
                    // 이미 연결된 상태면 연결 해제 다이얼로그 표시
                    showDisconnectDialog();
                }
                else {
                    // On API 31 and later without the permission this returns false, and the list
                    // is shown later from onRequestPermissionsResult.
                    if (checkPermissions()) {
                        showPairedDeviceDialog();
                    }
                }
            }
        });

        // 2. 설정 버튼 클릭 이벤트
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 설정이 끝나면 onResume()에서 저장된 명령어를 자동으로 불러옵니다.
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });

        // 블루투스 데이터 수신 리스너 설정
        bluetoothManager.setOnDataReceivedListener(new BluetoothManager.OnDataReceivedListener() {
            @Override
            public void onDataReceived(String data) {
                // UI 작업은 메인 스레드에서 수행
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addRxLog(data);
                    }
                });
            }
        });

        // 조이스틱 이동 리스너
        joystick.setOnMoveListener(new JoystickView.OnMoveListener() {
            @Override
            public void onMove(int angle, int strength) {
                // Called for every joystick move; sendCommand drops repeats, so only changes of
                // direction reach the link.
                processJoystickCommand(angle, strength);
            }
        });
    }

    // 송신 로그 기록용
    private void addLog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 현재 시간 가져오기
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                String logEntry = "[" + timeStamp + "] " + message;

                // 리스트 첫 번째에 추가
                logList.add(0, logEntry);

                // 최대 50개 제한
                if (logList.size() > MAX_LOG_COUNT) {
                    logList.remove(logList.size() - 1);
                }

                // 어댑터 갱신 및 스크롤 최상단 이동
                logAdapter.notifyDataSetChanged();
                // Scrolls to the newest entry; the RX list does not do this.
                logListView.setSelection(0);
            }
        });
    }

    // 수신 로그 기록용
    private void addRxLog(final String message) {
        // Posts to the UI thread so it can be called from any thread; when already on the UI
        // thread, runOnUiThread runs the block immediately.
        runOnUiThread(() -> {
            String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            String logEntry = "[" + timeStamp + "] " + message;
            rxList.add(0, logEntry);
            if (rxList.size() > MAX_LOG_COUNT) rxList.remove(rxList.size() - 1);
            rxAdapter.notifyDataSetChanged();
        });
    }

    // 연결 해제 확인 대화상자
    private void showDisconnectDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Bluetooth Disconnect")
                .setMessage("Disconnect Robot or Remote Device ?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 블루투스 연결 해제 로직
                        bluetoothManager.close();
                        // 상태 UI 업데이트
                        statusText.setText("Status: Disconnected");
                        statusText.setTextColor(Color.parseColor("#757575")); // 회색으로 변경
                        btnConnect.setColorFilter(Color.parseColor("#2196F3")); // 파란색 복귀
                        updateBluetoothStatus(null);
                        addLog("System: Connection Terminated by User");
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Reads the packet for key from the "RobotConfig" store, falling back to defaultPacket, and
     * sends and logs it with a "TX >>" prefix under the same change-only rule.
     */
    private void sendCommand(String key, String defaultPacket) {
        // "RobotConfig"에 저장된 명령어 패킷을 읽어옵니다.
        SharedPreferences prefs = getSharedPreferences("RobotConfig", MODE_PRIVATE);
        String command = prefs.getString(key, defaultPacket);

        if (!command.equals(lastCommand)) {
            bluetoothManager.sendData(command);
            lastCommand = command;
            addLog("TX >> " + command); // 로그 출력 함수
        }
    }

    /**
     * Strength of 15 or less counts as centred and sends stop. Above that, the angle picks a
     * 90-degree sector: [225,315) forward, [45,135) back, [135,225) left, and everything else
     * right, so any angle, even one outside 0 to 359, sends some command. Example: angle 300 at
     * strength 40 sends cmdFwd; angle 44 sends cmdRight, while 45 sends cmdBack.
     */
    private void processJoystickCommand(int angle, int strength) {
        if (strength > 15) {
            // 각도에 따른 명령 전송
            if (angle >= 225 && angle < 315) {
                sendCommand(cmdFwd); // 전진
            } else if (angle >= 45 && angle < 135) {
                sendCommand(cmdBack); // 후진
            } else if (angle >= 135 && angle < 225) {
                sendCommand(cmdLeft); // 좌회전
            } else if (angle >= 315 || angle < 45) {
                sendCommand(cmdRight); // 우회전
            }
        } else {
            // 조이스틱 중앙 복귀 시 정지 명령
            sendCommand(cmdStop);
        }
    }

    /**
     * Sends only when the packet differs from lastCommand, so holding the stick forward sends
     * cmdFwd once, and going to stop and back sends it again. The raw packet is logged without a
     * "TX >>" prefix.
     */
    private void sendCommand(String currentCommand) {
        // 만약 현재 입력되는 명령과 동일하다면 전송하지 않음
        if (!currentCommand.equals(this.lastCommand)) {
            bluetoothManager.sendData(currentCommand);
            this.lastCommand = currentCommand;
            addLog(currentCommand); // 이 함수가 로그를 남기면서 max 50개 기능도 수행함
        }
    }


    private void showPairedDeviceDialog() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            // 기기 이름과 주소를 리스트로 준비
            ArrayList<String> listItems = new ArrayList<>();
            ArrayList<String> deviceAddresses = new ArrayList<>();

            // listItems and deviceAddresses are filled in the same loop, so the dialog's which
            // index picks matching text and address.
            for (BluetoothDevice device : pairedDevices) {
                // The name and bracketed address are later reused unchanged as the
                // connected-device label.
                listItems.add(device.getName() + "\n[" + device.getAddress() + "]");
                deviceAddresses.add(device.getAddress());
            }

            String[] deviceNamesArray = listItems.toArray(new String[0]);

            // 리스트 테마 변경 (어댑터 사용)
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.log_item, deviceNamesArray);

            // Title에 설명 문구 추가 (TextView 사용)
            TextView customTitle = new TextView(this);
            customTitle.setText("Select Paired Bluetooth Robot or Device");
            customTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 글자 크기: 14
            // Padding is given in raw pixels, not dp.
            customTitle.setPadding(40, 40, 40, 10); // 여백 설정
            customTitle.setTextColor(Color.BLACK);
            customTitle.setTypeface(null, Typeface.BOLD);

            // 다이얼로그 생성 및 Title 교체
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setCustomTitle(customTitle)
                    .setAdapter(adapter, (dialogInterface, which) -> {
                        String selectedAddress = deviceAddresses.get(which);
                        String selectedDisplayText = listItems.get(which);
                        connectToDevice(selectedDisplayText, selectedAddress);
                    })
                    .setNegativeButton("Cancel", null)
                    .create();

            dialog.show();
        } else {
            Toast.makeText(this, "페어링된 기기가 없습니다. 설정에서 먼저 페어링하세요.", Toast.LENGTH_LONG).show();
            statusText.setText("연결 가능한 기기 없음");
        }
    }

    private void connectToDevice(String displayText, String address) {

        // 연결 시도
        // BluetoothManager.connect(주소, 콜백 구현) 형식 사용
        statusText.setText("Trying to connect ..");

        // Callbacks come from the connect worker thread or, when Bluetooth is off, synchronously
        // from here; runOnUiThread handles both. onConnectionFailed also fires later if an
        // established link drops during a read, so the red status appears then too.
        bluetoothManager.connect(address, new BluetoothManager.ConnectionCallback() {
            @Override
            public void onConnectionSuccess() {
                // Main Thread에서 실행 (UI 업데이트)
                runOnUiThread(() -> {
                    statusText.setText("Status: Connected");
                    statusText.setTextColor(Color.BLUE);

                    // 아이템 클릭 이벤트에서 추출한 displayText 전달
                    // -> updateBluetoothStatus(displayText)는 "Connected: Name [Addr]" 형태로 표시함
                    updateBluetoothStatus(displayText);

                    addLog("System: Bluetooth Connected");
                });
            }

            @Override
            public void onConnectionFailed(String error) {
                // Main Thread에서 실행
                runOnUiThread(() -> {
                    statusText.setText("Status: Disconnected");
                    statusText.setTextColor(Color.RED);
                    updateBluetoothStatus(null);
                    // error is BluetoothManager's message for a disabled adapter, a failed connect
                    // or a lost link.
                    addLog("System: Connection Failed - " + error);
                });
            }
        });
    }

    // 권한 체크 및 요청 함수
    private boolean checkPermissions() {
        // Only API 31 and later request Bluetooth permissions at runtime; earlier versions return
        // true without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12 이상
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                }, PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    // 권한 결과 처리
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The first result belongs to BLUETOOTH_CONNECT, the first permission requested in
            // checkPermissions.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 권한 허용 시 기기 목록 다시 표시
                showPairedDeviceDialog();
            } else {
                Toast.makeText(this, "블루투스 권한이 필요합니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 앱이 종료될 때 블루투스 연결 해제
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluetoothManager.close();
    }

    // 화면 복귀 시 저장된 명령어 다시 불러오기
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first start, so the stored packets replace the field
        // defaults before the joystick is used.
        loadCurrentPackets();
    }

    // 프로파일을 화면에 표시하는 함수 (하단 고정 바에 활용)
    private void loadCurrentPackets() {
        SharedPreferences prefs = getSharedPreferences("RobotPrefs", MODE_PRIVATE);
        activeRobotName = prefs.getString("active_profile_name", "Default");

        // 전송 데이터 로드
        cmdFwd = prefs.getString("cmd_fwd", "$1#");
        // Each value falls back to the same packet as its field initializer, so an empty store
        // keeps "$0#" to "$4#".
        cmdBack = prefs.getString("cmd_back", "$2#");
        cmdLeft = prefs.getString("cmd_left", "$3#");
        cmdRight = prefs.getString("cmd_right", "$4#");
        cmdStop = prefs.getString("cmd_stop", "$0#");

        // UI 업데이트
        txtCurrentProfile.setText("Profile: " + activeRobotName);
        Log.d("RobotControl", "Loaded Profile: " + activeRobotName + " (Fwd: " + cmdFwd + ")");
    }

    // 블루투스 상태 업데이트 및 색상 제어
    private void updateBluetoothStatus(String deviceName) {
        // null means disconnected; otherwise the text is the dialog entry, with name and address
        // on two lines.
        if (deviceName != null) {
            txtConnectedDevice.setText("Connected: " + deviceName);
            txtConnectedDevice.setTextColor(Color.parseColor("#4CAF50"));
        } else {
            txtConnectedDevice.setText("Bluetooth: Disconnected");
            txtConnectedDevice.setTextColor(Color.parseColor("#F44336"));
        }
    }


}
