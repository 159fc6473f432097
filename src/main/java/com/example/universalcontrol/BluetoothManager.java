/*
 * Manages one RFCOMM serial link to a paired device: connect() opens the socket on a worker thread
 * and starts a ConnectedThread that reads bytes and cuts out "$...#" packets for the data
 * listener, while sendData() writes raw strings to the same socket. The socket, its streams, the
 * receive thread and the isConnected flag are shared by the caller's thread, the connect worker
 * and the receive thread, and close() releases all of them. Set the data listener before
 * connect(), because packets that arrive while no listener is set are discarded.
 */
package com.example.universalcontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothManager {
    private static final String TAG = "BluetoothManager";
    /**
     * Standard Serial Port Profile UUID, so the link goes to the device's serial port service.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothSocket bluetoothSocket;
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * Gates the receive loop and sendData(); it is set true only once both streams exist, and
     * close() clears it first.
     */
    private boolean isConnected = false;

    private ConnectedThread connectedThread;

    // 데이터 수신 콜백 인터페이스
    public interface OnDataReceivedListener {
        void onDataReceived(String data);
    }
    private OnDataReceivedListener dataReceivedListener;

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        this.dataReceivedListener = listener;
    }

    public BluetoothManager() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Reads the socket's own state rather than the isConnected flag, so the two can briefly
     * disagree while connect() or close() is running.
     */
    public boolean isConnected() {
        return bluetoothSocket != null && bluetoothSocket.isConnected();
    }

    // 연결 콜백 인터페이스 정의
    public interface ConnectionCallback {
        void onConnectionSuccess();
        void onConnectionFailed(String errorMessage);
    }

    public void connect(String address, ConnectionCallback callback) {
        // This failure is reported synchronously on the caller's thread; the other callbacks come
        // from the worker thread.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            callback.onConnectionFailed("블루투스가 활성화되어 있지 않습니다.");
            return;
        }

        // Releases any previous link before its fields are overwritten.
        close();
        // 별도 스레드에서 연결 시도
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        new Thread(() -> {
            try {
                bluetoothSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // connect() blocks until the link is up or throws, which is why this runs off the
                // calling thread.
                bluetoothSocket.connect();
                outputStream = bluetoothSocket.getOutputStream();
                inputStream = bluetoothSocket.getInputStream();

                // 수신 스레드가 루프 조건을 확인하기 전에 연결 상태를 설정
                isConnected = true;

                connectedThread = new ConnectedThread(callback);
                connectedThread.start();

                // 성공 알림 (UI 스레드 처리는 호출한 쪽에서 수행)
                callback.onConnectionSuccess();
            } catch (IOException e) {
                Log.e(TAG, "연결 실패: " + e.getMessage());
                close();
                callback.onConnectionFailed("기기 연결에 실패했습니다.");
            }
        }).start();
    }

    // 데이터 수신을 담당하는 스레드
    private class ConnectedThread extends Thread {
        // 패킷 조립을 위한 버퍼
        private final StringBuilder packetBuffer = new StringBuilder();
        private final ConnectionCallback callback;

        ConnectedThread(ConnectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            int bytes;

            while (isConnected) {
                try {
                    // read() blocks until bytes arrive, and one chunk may hold part of a packet or
                    // several packets, so it is appended and parsed from packetBuffer.
                    if ((bytes = inputStream.read(buffer)) > 0) {
                        String incomingMessage = new String(buffer, 0, bytes);
                        packetBuffer.append(incomingMessage);
                        processBuffer();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "수신 중 연결 끊김: " + e.getMessage());
                    // A lost link is released and reported; a read ended by close() is not.
                    if (isConnected) {
                        close();
                        callback.onConnectionFailed("연결이 끊어졌습니다.");
                    }
                    break;
                }
            }
        }

        // '$'로 시작해 '#'로 끝나는 패킷을 잘라내어 리스너에 전달
        private void processBuffer() {
            // Example: buffer "x#$12#$3" has '#' at 1 before '$' at 2, so "x#" is dropped; then
            // "$12#$3" delivers "12" and keeps "$3" until a later read brings its '#'.
            while (true) {
                int stxIndex = packetBuffer.indexOf("$");
                int etxIndex = packetBuffer.indexOf("#");

                if (stxIndex == -1 || etxIndex == -1) break;

                if (stxIndex < etxIndex) {
                    String completeData = packetBuffer.substring(stxIndex + 1, etxIndex);
                    if (dataReceivedListener != null) {
                        dataReceivedListener.onDataReceived(completeData);
                    }
                    // Everything up to and including this '#' is removed, including any text
                    // before the '$'.
                    packetBuffer.delete(0, etxIndex + 1);
                } else {
                    packetBuffer.delete(0, stxIndex);
                }
            }
        }
    }

    public void sendData(String data) {
        // Does nothing when not connected; write errors are only logged.
        if (!isConnected || outputStream == null) return;
        try {
            outputStream.write(data.getBytes());
            outputStream.flush();
        } catch (IOException e) {
            Log.e(TAG, "전송 실패: " + e.getMessage());
        }
    }

    public void close() {
        try {
            // Cleared before the streams close so that the receive thread, whose blocked read then
            // fails, leaves without calling onConnectionFailed.
            isConnected = false;
            if (connectedThread != null) connectedThread.interrupt();
            if (outputStream != null) outputStream.close();
            if (inputStream != null) inputStream.close();
            if (bluetoothSocket != null) bluetoothSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "닫기 실패: " + e.getMessage());
        }
    }
}
