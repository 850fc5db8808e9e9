package app.data.common.common.db;

import java.io.Serializable;

/** One speed-test result as shown on screen: Wi-Fi name, up / down rates, ping, time and date. */
public class NetSpeedBean implements Serializable {
    private long id;
    private String wifiName;
    private String upSpeed;
    private String downSpeed;
    private String nds;
    private long time;
    private String date;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getWifiName() { return wifiName; }
    public void setWifiName(String wifiName) { this.wifiName = wifiName; }
    public String getUpSpeed() { return upSpeed; }
    public void setUpSpeed(String upSpeed) { this.upSpeed = upSpeed; }
    public String getDownSpeed() { return downSpeed; }
    public void setDownSpeed(String downSpeed) { this.downSpeed = downSpeed; }
    public String getNds() { return nds; }
    public void setNds(String nds) { this.nds = nds; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
