/*
 * Estimates how long the remaining charge lasts. It sums the current draw of each component,
 * choosing each term from a PowerState mode field and reading numbers from both a map keyed by
 * power-profile names and the PowerProfile itself. getTotalWalt calls every calculate method, and
 * getAvailableTimeInHH divides the given charge by that sum and splits the result into hours and
 * minutes. The constructor overwrites two static fields, so the most recently built instance sets
 * them for all.
 */
package com.fentedex.battery.power;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.ads.power.battery.R;
import com.android.internal.os.PowerProfile;
import com.fentedex.battery.util.DeviceSettings;

import java.util.HashMap;

public final class PowerCalculator {
    private PowerProfile powerProfile;
    public HashMap powerValues;
    /**
     * Static and rewritten by every constructor call as the negated "battery.capacity" map entry;
     * for example, a stored 1500.0 becomes -1500.0.
     */
    public static double batteryCapacity;
    public PowerState state;
    public Context context;
    public static String unavailableText;


    public PowerCalculator(Context context, HashMap map, PowerProfile powerprofile,
                           PowerState pstate) {
        super();
        this.context = context;
        state = pstate;
        powerValues = map;
        powerProfile = powerprofile;
        // The map must hold "battery.capacity" as a Double, since unboxing a missing entry throws.
        batteryCapacity = -1d * (Double) powerValues.get("battery.capacity");
        unavailableText = context.getString(R.string.unvailable);
    }

    public final double calculateWIFI() {
        double wifiWalt = 0.0;
        // Mode 1 and any unknown mode add nothing. Modes 0 and 2 look at the real Wi-Fi state:
        // enabled counts "wifi.active", disabled counts "wifi.on" only in mode 0, and transitional
        // states add nothing.
        switch (state.wifiMode) {
            default:
            case 1:
                break;

            case 0:
            case 2:
                switch (DeviceSettings.getWifiState(context)) {
                    default:
                        break;

                    case WifiManager.WIFI_STATE_ENABLED:
                        wifiWalt = (Double) powerValues.get("wifi.active");
                        break;

                    case WifiManager.WIFI_STATE_DISABLED:
                        if (state.wifiMode == 0)
                            wifiWalt = (Double) powerValues.get("wifi.on");
                        break;
                }
                break;
        }
        return wifiWalt;
    }

    public final double calculateRadio(int signal) {
        double radioWalt = 0.0;
        // Modes 0, 2 and 3 use the signal value, mode 1 uses the scanning cost, and any other mode
        // adds nothing.
        switch (state.radioMode) {
            case 0:
            case 2:
            case 3:
                // A positive signal is binned by tens from 50 up: 50–59 gives level 1, 60–69 level
                // 2, 70–79 level 3 and 80–89 level 4, while values below 50 or from 90 up stay at
                // level 0. For example, 65 gives level 2, so the term is the "radio.on" power at
                // level 2 plus "radio.active".
                if (signal > 0) {
                    int signalLevel = 0;
                    if (Math.abs(signal) >= 50) {
                        if (Math.abs(signal) < 60) {
                            signalLevel = 1;
                        } else if (Math.abs(signal) < 70) {
                            signalLevel = 2;
                        } else if (Math.abs(signal) < 80) {
                            signalLevel = 3;
                        } else if (Math.abs(signal) < 90) {
                            signalLevel = 4;
                        }
                    }
                    radioWalt = powerProfile.getAveragePower("radio.on", signalLevel) + (Double) powerValues.get("radio.active");
                } else {
                    // A zero or negative signal counts only the "radio.on" power at level 2.
                    radioWalt = powerProfile.getAveragePower("radio.on", 2);
                }
                break;

            case 1:
                radioWalt = (Double) powerValues.get("radio.scanning");
                break;

        }
        return radioWalt;
    }

    public final double calculateDSP() {

        double dspWalt = 0.0;
        // Only activity modes 4 and 5 add a term, taking the audio and video DSP costs
        // respectively.
        switch (state.activityMode) {
            default:
                break;

            case 4:
                dspWalt = (Double) powerValues.get("dsp.audio");
                break;

            case 5:
                dspWalt = (Double) powerValues.get("dsp.video");
                break;
        }

        return dspWalt;
    }

    public final double calculateGPS() {
        double gpsWalt = 0.0;
        // Mode 0 always counts "gps.on". Mode 2 counts it only when GPS is enabled on the device
        // or the activity mode is 3. Other modes add nothing.
        switch (state.gpsMode) {
            default:
                break;

            case 2:
                if (DeviceSettings.getGpsState(context)) {
                    gpsWalt = (Double) powerValues.get("gps.on");
                } else if (state.activityMode == 3) {
                    gpsWalt = (Double) powerValues.get("gps.on");
                }
                break;
            case 0:
                gpsWalt = (Double) powerValues.get("gps.on");
                break;

        }
        return gpsWalt;
    }

    public final double calculateWaltBluetooth(int bluetoothState) {
        double bluetoothWalt = 0.0;
        switch (state.bluetoothMode) {
            default:
            case 1:
                break;

            case 0:
            case 2:
                // A positive argument is taken as a BluetoothAdapter state code from the caller.
                // Otherwise the default adapter is queried, and in that branch STATE_CONNECTED has
                // no case, so only on/off are priced.
                if (bluetoothState > 0) {
                    switch (bluetoothState) {

                        default:
                            break;

                        case BluetoothAdapter.STATE_ON:
                            bluetoothWalt = (Double) powerValues.get("bluetooth.on");
                            break;

                        case BluetoothAdapter.STATE_CONNECTED:
                            bluetoothWalt = (Double) powerValues.get("bluetooth.active");
                            break;

                        // As with Wi-Fi, an off radio still counts the "on" cost in mode 0 but not
                        // in mode 2.
                        case BluetoothAdapter.STATE_OFF:
                            if (state.bluetoothMode == 0) {
                                bluetoothWalt = (Double) powerValues.get("bluetooth.on");
                            }
                            break;
                    }
                } else {
                    switch (BluetoothAdapter.getDefaultAdapter().getState()) {

                        default:
                            break;

                        case BluetoothAdapter.STATE_ON:
                            bluetoothWalt = (Double) powerValues.get("bluetooth.on");
                            break;

                        case BluetoothAdapter.STATE_OFF:
                            if (state.bluetoothMode == 0)
                                bluetoothWalt = (Double) powerValues.get("bluetooth.on");
                            break;
                    }
                }
                break;
        }
        return bluetoothWalt;
    }

    public final double calculateWaltScreen() {
        double screenWalt = 0.0;
        switch (state.screenMode) {

            default:
                break;
            case 0:
            case 2:
                // For example, with lightness 128, "screen.on" 100 and "screen.full" 300, the term
                // is 128 * 200 / 255 + 100, about 200.4.
                int lightness = DeviceSettings.GetLightness(context);
                double screenOnWalt = (Double) powerValues.get("screen.on");
                double screenFullWalt = (Double) powerValues.get("screen.full");

                // interpolate between screen-on and full-brightness power by lightness (0..255)
                screenWalt = lightness * (screenFullWalt - screenOnWalt) / 255 +
                        screenOnWalt;

                break;


        }
        return screenWalt;
    }

    public final double calculateWaltCPU(boolean calSpeed) {
        double cpuWalt = 0.0;
        // Mode 0 uses the idle cost. Mode 1 uses the awake cost, falling back to the speed-based
        // cost when that entry is 0. Modes 2 and 3 use the speed-based cost, and any other mode
        // adds nothing.
        switch (state.cpuMode) {
            case 0:
                cpuWalt = (Double) powerValues.get("cpu.idle");
                break;

            case 1:
                cpuWalt = (Double) powerValues.get("cpu.awake");
                if (cpuWalt == 0) {
                    cpuWalt = getCpuSpeedPower(calSpeed);
                }
                break;
            case 2:
            case 3:
                cpuWalt = getCpuSpeedPower(calSpeed);
                break;
        }
        return cpuWalt;
    }

    private double getCpuSpeedPower(boolean calSpeed) {
        // Starts at the active power of step 0, which stands when calSpeed is true, or when the
        // clock is below every step or can't be read.
        double cpuSpeedWalt = powerProfile.getAveragePower("cpu.active", 0);
        if (!calSpeed) {
            // The loop keeps the last step whose speed is at or below the current clock. If the
            // speeds ascend, with steps 300000, 600000 and 1000000 and a clock of 700000, step 1
            // is chosen. The map needs a "cpu.speeds" + i entry for every step of cluster 0.
            double currentClock = DeviceSettings.getCurrentCPUFreq();

            for (int i = 0; i < powerProfile.getNumSpeedStepsInCpuCluster(0); i++) {
                if (currentClock >= (Double) powerValues.get("cpu.speeds" + i)) {
                    cpuSpeedWalt = powerProfile.getAveragePower("cpu.active", i);
                }
            }
        }
        return cpuSpeedWalt;
    }

    public final String[] getAvailableTimeInHH(double currentPowerLevel, int level, int bluetoothState) {
        // The negated test also rejects NaN, along with zero and negative charge, and returns a
        // one-element array holding the unavailable text.
        if (!(currentPowerLevel > 0.0d)) {
            return new String[]{unavailableText};
        } else {
            double totalWalt = getTotalWalt(level, bluetoothState);
            if (totalWalt <= 0.0d) {
                return new String[]{unavailableText};
            } else {
                String[] timeMin = new String[2];
                // Hours are truncated and minutes are cut to whole numbers; for example, 1500 /
                // 400 = 3.75 gives {"3", "45"}. Callers tell the cases apart by the array length:
                // 1 means unavailable and 2 means hours and minutes.
                double time = currentPowerLevel / totalWalt;
                int hour = (int) time;
                double min = (time - hour) * 60d;
                timeMin[0] = String.valueOf(hour);
                timeMin[1] = String.valueOf((int) min);
                return timeMin;
            }

        }
    }

    public final double getTotalWalt(int level, int bluetoothState) {
        double totalWalt = 0.0;

        // Activity mode 1 prices the CPU at speed step 0 without reading the clock, and every
        // other mode reads the current frequency. The level argument is passed on as the radio
        // signal.
        if (state.activityMode == 1) {
            totalWalt = calculateWaltCPU(true) + calculateWaltScreen() +
                    calculateRadio(level)
                    + calculateDSP() + calculateWaltBluetooth(bluetoothState) +
                    calculateGPS() + calculateWIFI();
        } else {
            totalWalt = calculateWaltCPU(false) + calculateWaltScreen() +
                    calculateRadio(level)
                    + calculateDSP() + calculateWaltBluetooth(bluetoothState) +
                    calculateGPS() + calculateWIFI();
        }
        return totalWalt;
    }
}
