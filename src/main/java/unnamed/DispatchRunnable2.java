/*
 * Runs one of several unrelated jobs against target, chosen by the type byte: replaying the last
 * pointer event on a gesture view, delivering a pending value to observers on the main thread,
 * running one cycle of the campus network keep-alive, finishing an activity, running a deferred
 * task, or re-enabling a view. The keep-alive branch reposts this same instance on the service
 * handler, so one object drives the whole polling loop. Every branch casts target without
 * checking, so the creator must pair each type with a target of the matching class.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.sdk.app.PayResultActivity;

import io.github.gardelix.xiaoyuan.net.NetKeepService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Fixed at construction; values 0 to 6 each have their own branch in run.
     */
    public final byte type;
    /**
     * Its required class depends on type, and a mismatch ends in a ClassCastException inside run.
     */
    public final Object target;


    public DispatchRunnable2(Object target, byte type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                GestureView gestureView = (GestureView) this.target;
                // Drops any other pending post of this same runnable on the view, so one schedule
                // gives one replay.
                gestureView.removeCallbacks(this);
                MotionEvent motionEvent = gestureView.lastEvent;
                // With no stored event there is nothing to replay.
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // Nothing is resent once the pointer has left or lifted.
                    if (actionMasked == MotionEvent.ACTION_HOVER_EXIT || actionMasked == MotionEvent.ACTION_UP) {
                        return;  // 不分发
                    } else {
                        // A hover move stays a hover move, a scroll is resent as a hover enter and a
                        // hover enter becomes a hover move.
                        switch (actionMasked) {
                            case MotionEvent.ACTION_HOVER_MOVE:
                                actionMasked = MotionEvent.ACTION_HOVER_MOVE;
                                break;
                            case MotionEvent.ACTION_SCROLL:
                                actionMasked = MotionEvent.ACTION_HOVER_ENTER;
                                break;
                            case MotionEvent.ACTION_HOVER_ENTER:
                                actionMasked = MotionEvent.ACTION_HOVER_MOVE;
                                break;
                            default:
                                actionMasked = MotionEvent.ACTION_MOVE;  // 其余按 ACTION_MOVE 重发
                                break;
                        }
                        // The stored event is passed with the replacement action code and the time
                        // stamped on the view when the replay was queued.
                        gestureView.dispatch(motionEvent, actionMasked, gestureView.lastClickTime, false);
                    }
                }
                break;
            case 1:
                LiveDataValue liveData = (LiveDataValue) this.target;
                Object newValue;
                // Reads and clears the pending value in one locked step, so a writer holding
                // liveData.lock sees either the old value still pending or NOT_SET.
                synchronized (liveData.lock) {
                    newValue = liveData.pendingValue;
                    liveData.pendingValue = LiveDataValue.NOT_SET;
                }
                LiveDataValue liveDataValue = (LiveDataValue) this.target;
                // getClass here only forces a null check on the registry instance.
                ExecutorRegistry.getInstance().getClass();
                // Delivery must happen on the main thread; elsewhere it is logged and dropped, and
                // the pending slot has already been cleared.
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    ArchLogger.logError("Cannot invoke setValue on a background thread");
                    return;
                }
                // The new value goes into the field named version before any observer is walked.
                liveDataValue.version = newValue;
                // A call arriving while a dispatch is running only marks it invalid, and the
                // running loop makes another pass instead of nesting.
                if (liveDataValue.dispatching) {
                    liveDataValue.dispatchInvalidated = true;
                    return;
                }
                liveDataValue.dispatching = true;
                // Each pass clears the flag and walks the observers, and it repeats only if a
                // nested call set dispatchInvalidated in the meantime.
                while (true) {
                    liveDataValue.dispatchInvalidated = false;
                    ObserverSet observerSet = liveDataValue.observers;
                    observerSet.getClass();
                    ObserverIterator observerIterator = new ObserverIterator(observerSet);
                    // The new iterator is recorded in observerSet.map with FALSE before it is
                    // walked.
                    observerSet.map.put(observerIterator, Boolean.FALSE);
                    if (observerIterator.hasNext()) {
                        ((Map.Entry) observerIterator.next()).getValue().getClass();
                        ArchLogger.logUnexpected();
                        return;
                    }
                    // With no observers the pass ends here, and dispatching is cleared unless a
                    // nested call asked for another pass.
                    if (!liveDataValue.dispatchInvalidated) {
                        liveDataValue.dispatching = false;
                        return;
                    }
                }
            case 2:
                // Holds the current elapsed realtime at first, then is reused as the delay in
                // milliseconds before the next run, where 0 means no reschedule.
                long currentTimeMillis = SystemClock.elapsedRealtime();
                NetKeepService netKeepService = (NetKeepService) this.target;
                // nextDueAt is the time this run was due, set at the end of the previous
                // run, so lateness past 30 seconds is logged; for example, due at 100000 and
                // running at 160000 logs 60 seconds late. A value of 0 means nothing was scheduled
                // and skips the check.
                if (netKeepService.nextDueAt > 0 && currentTimeMillis - netKeepService.nextDueAt > 30000) {
                    StringBuilder sb = new StringBuilder("晚了 ");
                    sb.append((currentTimeMillis - netKeepService.nextDueAt) / 1000);
                    sb.append(" 秒才轮到看");
                    sb.append("(手机休眠,或者被系统冻住了)");
                    Logger2.log(netKeepService.getApplicationContext(), "keep", sb.toString(), true);
                }
                String str = "没连上校园网";
                PortalManager portal = PortalManager.instance;
                JSONObject jsonObject = PortalManager.readPrefsJson(netKeepService);
                // With keep off the service stops and the delay becomes 0, so the tail neither
                // reposts nor records a due time.
                if (!jsonObject.optBoolean("keep")) {
                    netKeepService.stopSelf();
                    currentTimeMillis = 0;
                } else {
                    // A changed at value in the net preferences resets failCount and the backoff
                    // delay stored in backoffDelay, so earlier failures do not hold back a
                    // fresh start.
                    long savedAt = netKeepService.getSharedPreferences("net", 0).getLong("at", 0);
                    if (savedAt != netKeepService.prefsSavedAt) {
                        netKeepService.prefsSavedAt = savedAt;
                        netKeepService.failCount = 0;
                        netKeepService.backoffDelay = 0;
                    }
                    // The interval is configured in seconds; for example, 60 becomes a 60000 ms
                    // delay.
                    currentTimeMillis = PortalManager.getInterval(jsonObject) * 1000L;
                    JSONObject serviceState;
                    // When root mode is on and its service reports running, that state is only
                    // displayed and no probe or login is tried.
                    if (jsonObject.optBoolean("root") && (serviceState = PortalManager.instance.getServiceState(netKeepService)).optBoolean("running")) {
                        String rootState = serviceState.optString("state");
                        // root 服务的状态对应显示文字
                        KeyValue[] keyValueArr = new KeyValue[4];
                        keyValueArr[0] = new KeyValue("online", "已连接");
                        keyValueArr[1] = new KeyValue("offline", "正在登录…");
                        keyValueArr[2] = new KeyValue("paused", "已注销");
                        keyValueArr[3] = new KeyValue("stopped", "登录失败,已停止");
                        Map linkedHashMap = new LinkedHashMap(MapUtils.capacityFor(4));
                        for (int idx = 0; idx < 4; idx++) {
                            KeyValue keyValue = keyValueArr[idx];
                            linkedHashMap.put(keyValue.key, keyValue.value);
                        }
                        // An unknown or missing state keeps the default not-connected text.
                        String label = (String) linkedHashMap.get(rootState);
                        if (label != null) {
                            str = label;
                        }
                        // This branch never polls more often than every 30 seconds.
                        if (currentTimeMillis < 30000) {
                            currentTimeMillis = 30000;
                        }
                        netKeepService.updateState(str, currentTimeMillis);
                    } else {
                        Object result;
                        // Any throwable from the status fetch is wrapped as FailureResult and
                        // handled as an unreachable portal.
                        try {
                            result = PortalManager.fetchStatus();
                        } catch (Throwable t) {
                            result = new FailureResult(t);
                        }
                        KeyValue loginResult;
                        if (result instanceof FailureResult) {
                            loginResult = null;
                        } else {
                            loginResult = (KeyValue) result;
                        }
                        if (loginResult == null) {
                            // The away entry is logged only on the transition from online or
                            // offline, so a run of unreachable cycles adds one log line.
                            if (Objects2.areEqual(netKeepService.state, "online") || Objects2.areEqual(netKeepService.state, "offline")) {
                                portal.appendLog(netKeepService, "away", "连不上校园网门户");
                            }
                            netKeepService.state = "away";
                            netKeepService.updateState("没连上校园网", 120000);
                            currentTimeMillis = 120000;
                        } else {
                            //  已连接到了校园网
                            if ((Boolean) loginResult.key) {
                                netKeepService.failCount = 0;
                                netKeepService.backoffDelay = 0;
                                netKeepService.state = "online";
                                str = "已连接";
                                netKeepService.updateState(str, currentTimeMillis);
                            } else {
                                // A drop is logged only when the previous cycle saw the connection
                                // online.
                                if (Objects2.areEqual(netKeepService.state, "online")) {
                                    portal.appendLog(netKeepService, "drop", "掉线");
                                }
                                netKeepService.state = "offline";
                                // While paused, no login is tried and the check repeats every 120
                                // seconds.
                                if (jsonObject.optBoolean("paused")) {
                                    str = "已注销";
                                    netKeepService.updateState(str, 120000);
                                    currentTimeMillis = 120000;
                                } else {
                                    final AccountCredentials accountCredentials = PortalManager.getLastAccount(jsonObject);
                                    if (accountCredentials == null) {
                                        netKeepService.updateState("没有账号", 120000);
                                        currentTimeMillis = 120000;
                                    } else {
                                        String account = accountCredentials.account;
                                        // After three credential failures in a row, login is no
                                        // longer tried and the service only rechecks every 120
                                        // seconds until an online status, a successful login or a
                                        // changed at value resets failCount.
                                        if (netKeepService.failCount >= 3) {
                                            str = "登录失败,已停止";
                                            netKeepService.updateState(str, 120000);
                                            currentTimeMillis = 120000;
                                        } else {
                                            str = "正在登录…";
                                            // Delay 0 only shows the logging-in text while the
                                            // blocking login below runs; the real delay is set
                                            // afterwards.
                                            netKeepService.updateState(str, 0);
                                            try {
                                                // A successful login resets both counters, just as
                                                // an online status does.
                                                PortalManager.login(account, accountCredentials.password, accountCredentials.isp, accountCredentials.terminal);
                                                netKeepService.failCount = 0;
                                                netKeepService.backoffDelay = 0;
                                                netKeepService.state = "online";
                                                StringBuilder sb2 = new StringBuilder("已重连 ");
                                                sb2.append(NetApi.maskAccount(account));
                                                portal.appendLog(netKeepService, "relogin", sb2.toString());
                                                str = "已连接";
                                                netKeepService.updateState(str, currentTimeMillis);
                                            } catch (LoginException e1) {
                                                boolean credentialError = e1.credentialError;
                                                // A credential error counts toward the three-failure
                                                // limit and retries in 30 seconds; other login
                                                // errors leave failCount alone and back off instead.
                                                if (credentialError) {
                                                    netKeepService.failCount++;
                                                    currentTimeMillis = 30000;
                                                } else {
                                                    // Backoff.nextDelay gets double the previous delay
                                                    // with bounds 10000 and 300000, and its result is
                                                    // stored in backoffDelay to seed the next
                                                    // failure's delay.
                                                    currentTimeMillis = Backoff.clamp(netKeepService.backoffDelay * 2, 10000, 300000);
                                                    netKeepService.backoffDelay = currentTimeMillis;
                                                }
                                                String msg = e1.getMessage();
                                                if (msg == null) {
                                                    msg = "";
                                                }
                                                portal.appendLog(netKeepService, "fail", "登录失败:" + msg);
                                                StringBuilder append = new StringBuilder("登录失败:").append(e1.getMessage()).append(" 账号密码的问题=").append(credentialError).append(" 连着 ");
                                                StringBuilder append2 = append.append(netKeepService.failCount).append(" 次,");
                                                StringBuilder append3 = append2.append(currentTimeMillis / 1000).append(" 秒后再试");
                                                Logger2.log(netKeepService, "keep", append3.toString(), true);
                                                String e1Msg = e1.getMessage();
                                                // The exception message is shown when present, else
                                                // the generic failure text.
                                                String targetState = (e1Msg != null) ? e1Msg : "登录失败";
                                                netKeepService.updateState(targetState, currentTimeMillis);
                                            } catch (Exception exception) {
                                                // Any other exception uses the same backoff as a
                                                // non-credential login error and also leaves
                                                // failCount unchanged.
                                                currentTimeMillis = Backoff.clamp(netKeepService.backoffDelay * 2, 10000, 300000);
                                                netKeepService.backoffDelay = currentTimeMillis;
                                                StringBuilder append3 = new StringBuilder("登录时出错:").append(exception).append(",").append(currentTimeMillis / 1000).append(" 秒后再试");
                                                Logger2.log(netKeepService, "keep", append3.toString(), true);
                                                str = "登录失败";
                                                netKeepService.updateState(str, currentTimeMillis);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Removes any queued post of this runnable before deciding again, so at most one
                // cycle stays pending.
                netKeepService.handler.removeCallbacks(this);
                // Records when the next run is due, or 0 when none is scheduled, for the lateness
                // check at the top of the next run.
                netKeepService.nextDueAt = (currentTimeMillis > 0) ? (SystemClock.elapsedRealtime() + currentTimeMillis) : 0;
                if (currentTimeMillis > 0) {
                    netKeepService.handler.postDelayed(this, currentTimeMillis);
                }
                break;
            case 3:
                // type:3 target:PayResultActivity
                ((PayResultActivity) this.target).finish();
                break;
            case 4:
                // Exceptions from the task are reported and swallowed, so they never reach the
                // thread running this.
                try {
                    ((DeferredTask) this.target).execute();
                    break;
                } catch (Exception e) {
                    ObjectFormatter.report(e);
                    break;
                }
            case 5:
                ActivityHolder holder = (ActivityHolder) this.target;
                holder.activity.finish();
                break;
            case 6:
                ((View) this.target).setEnabled(true);
                break;
            default:
                ((Activity) this.target).finish();
                break;
        }
    }
}
