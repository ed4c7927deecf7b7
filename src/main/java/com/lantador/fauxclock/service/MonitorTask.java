/*
 * Works as a two-phase cycle across ticks, keyed on the static startScans. While it is -1 the task
 * may start KSM; once it is set, the task waits for KSM to finish the counted scans. The control
 * interface is fetched from OCApplication on first use and cached in the service's static field.
 */
package com.lantador.fauxclock.service;

import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.ksm.ksmControlInterface;
import com.lantador.fauxclock.utils.Utils;

import java.util.TimerTask;

/**
 * One KSM monitor tick: runs KSM when free RAM is under the threshold (MB) and stops it once it
 * has done the set number of full scans. Stops the service when the monitor setting is off.
 */
public class MonitorTask extends TimerTask {
    // full_scans when this monitor started KSM, -1 when it has not; kept across timer restarts
    private static int startScans = -1;
    private final KsmMonitorService service;

    public MonitorTask(KsmMonitorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (KsmMonitorService.controlInterface == null)
            KsmMonitorService.controlInterface = OCApplication.getKsmControl();
        ksmControlInterface ksm = KsmMonitorService.controlInterface;
        if (ksm == null)
            return;
        if (!ksm.getPreferences().getBoolean("intelli_ksm_state", false)) {
            service.stopSelf();
            return;
        }
        if (startScans < 0) {
            Utils.loadTotalFreeRam();
            // Only KSM found stopped is started, so KSM turned on elsewhere is never tracked or
            // stopped here. Free RAM is compared with threshold * 1024; a threshold of 50 gives
            // 51200.
            if (!ksm.isRunning() && OCApplication.TotalFreeRam < ksm.getThreshold() * 1024) {
                ksm.setRunning(true);
                startScans = ksm.getFullScans();
            }
        } else if (!ksm.isRunning() || ksm.getFullScans() - startScans >= ksm.getCycleCount()) {
            // Stops when KSM was turned off elsewhere or enough full scans have passed. Started at
            // full_scans 7 with a cycle count of 1, it stops once full_scans reaches 8.
            ksm.setRunning(false);
            startScans = -1;
        }
    }
}
