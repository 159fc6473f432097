/*
 * Serializable holder for a named set of five command packets.
 */
package com.example.universalcontrol;

import java.io.Serializable;

public class RobotProfile implements Serializable {
    public String name;
    public String forward;  // 전진
    public String back;     // 후진
    public String left;     // 좌회전
    public String right;    // 우회전
    public String stop;     // 정지

    // 생성자
    public RobotProfile(String name) {
        this.name = name;
        // Each packet starts as an empty string rather than null.
        this.forward = "";
        this.back = "";
        this.left = "";
        this.right = "";
        this.stop = "";
    }
}
