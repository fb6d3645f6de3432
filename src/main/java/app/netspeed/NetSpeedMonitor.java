/*
 * Measures download speed by sampling the device's total received bytes once a second and maps a
 * rolling average to a POOR, MODERATE or GOOD label. A single process-wide instance owns the
 * thresholds, the sampling state and the Handler. SpeedSampler reads and writes that
 * package-visible state directly on each tick. Callers pick thresholds with setMode, start with
 * startCheckNetSpeed and end with stopSampling, which also drops the listener.
 */
package app.netspeed;

import android.net.TrafficStats;
import android.os.Handler;

import java.util.ArrayList;

/**
 * 网速监测
 *
 */
public class NetSpeedMonitor {
	public static final int MODE_DEFAULT= 0;
	public static final int MODE_HIGH_SPEED= 1;
	public static final int MODE_LOW_SPEED= 2;

	private static final String LABEL_GOOD = "GOOD";
	private static final String LABEL_MODERATE = "MODERATE";
	private static final String LABEL_POOR = "POOR";

	private static NetSpeedMonitor instance;

	private int mode = MODE_DEFAULT;
	/**
	 * Speeds are in KB per second; in default mode anything below 18 is POOR, 18 to 24 is MODERATE
	 * and 25 or more is GOOD.
	 */
	private int poorThreshold = 18;
	private int goodThreshold = 25;

	long lastTotalBytes = 0; // 上次网络采样时的累计总流量
	long lastTimeMillis = 0; // 上次网络采样时的时间，用来做为时间戳
	
	/**
	 * It is created with no Looper argument, so it binds to the Looper of the thread that first
	 * builds the monitor, and every sample and listener call runs on that thread.
	 */
	Handler handler = new Handler();
	SpeedListener listener;
	
	int speedSum = 0;
	int sampleCount = 5 * 3; // 15次 网速采样，求取平均网速
	/**
	 * Starts as GOOD, so the first change notice only fires once an average drops below the good
	 * threshold.
	 */
	String level = LABEL_GOOD;
	private Runnable sampleTask = null;
	ArrayList<Integer> speedSamples = new ArrayList<Integer>(); // 网速采样结果

	public static NetSpeedMonitor getInstance() {
		if (instance == null) {
			instance = new NetSpeedMonitor();
		}
		return instance;
	}

	final String levelOf(int speed) {
		if (speed < poorThreshold) {
			return LABEL_POOR;
		} else if (speed >= poorThreshold && speed < goodThreshold){
			return LABEL_MODERATE;
		} else {
			return LABEL_GOOD;
		}
	}

	/**
	 * 获取累计接收流量的方法
	 * 
	 * @return long 单位： kb
	 */
	final long getTotalRxKb() {
		// UNSUPPORTED yields 0, so on such devices every byte difference is 0 and the reported
		// speed stays 0.
		if (TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED) {
			return 0;
		} else {
			return (TrafficStats.getTotalRxBytes() / 1024);// 转为KB；
		}
	}


	public void release() {
		// Only clears the static reference, so the next getInstance builds a fresh monitor; it
		// does not cancel samples already posted.
		instance = null;
	}

	public void setMode(int mode){
		// A repeated call returns early and keeps the thresholds. A mode value outside the three
		// constants is stored, but the previous thresholds stay in place.
		if (this.mode == mode){
			return;
		}

		this.mode = mode;

		switch (mode){
			case MODE_HIGH_SPEED:
				poorThreshold = 45;
				goodThreshold = 60;
				break;
			case MODE_LOW_SPEED:
				poorThreshold = 3;
				goodThreshold = 5;
				break;
			case MODE_DEFAULT:
				poorThreshold = 18;
				goodThreshold = 25;
				break;
		}
	}

	public void stopSampling() {
		handler.removeCallbacks(sampleTask);
		sampleTask = null;
		listener = null;
	}
	
	public void startCheckNetSpeed(SpeedListener listener2) {

		// Restarting cancels the old task first, so two samplers never post on the same handler at
		// once.
		if (sampleTask != null) {
			if (handler != null) {
				stopSampling();
			}
		}

		// 1. 设置回调
		this.listener = listener2;

		// 2. 开始采样定时任务...
		sampleTask = new SpeedSampler(this);
		// The first sample runs as soon as the handler's queue reaches it; after that the sampler
		// reschedules itself every second.
		handler.post(sampleTask);
	}

	public interface SpeedListener {
		void onSpeedChanged(int netSpeed, String levelNow);
	}

}
