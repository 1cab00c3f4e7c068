/*
 * Background job that refreshes the widget state. It reads the api base and token from that state
 * and fetches water balance, dorm electricity and laundry availability over HTTPS. It then asks
 * PortalManager for campus-network status. Each section joins one result object only when its data
 * arrives, and the object is saved only if it holds at least one section. A failure in the portal
 * step is swallowed, while any other exception is rethrown unchanged out of doWork.
 */
package io.github.gardelix.xiaoyuan.widget;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Backoff;
import unnamed.IndexIterator;
import unnamed.IndexRange;
import unnamed.ListUtilsKt;
import unnamed.StringTrimKt;
import unnamed.PortalManager;
import unnamed.RegexMatch;
import unnamed.WidgetUtils;

public final class WidgetWorker extends Worker {
    public WidgetWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final Result doWork() {
        try {
            Context context = getApplicationContext();
            JSONObject cfg = WidgetUtils.readWidgetState(context);
            String api = cfg.optString("api");
            // Trailing slashes are stripped so the paths appended below, which each start with a
            // slash, do not produce a double slash.
            String base = StringTrimKt.trimEnd(api, '/');

            String token = cfg.optString("token");
            JSONObject result = new JSONObject();
            long now = System.currentTimeMillis();

            // Remote fetches run only for an https base with a non-empty token; otherwise only the
            // network status below is collected.
            if (StringTrimKt.startsWith(base, "https://")) {
                if (token.length() > 0) {

                    JSONObject w = WidgetUtils.fetchJson(base.concat("/water/card/balance"), token);
                    if (w != null && w.has("balance")) {
                        result.put("water", new JSONObject().put("balance", w.optDouble("balance")).put("at", now));
                    }

                    String buildingNumber = cfg.optString("bld");
                    String roomNumber = cfg.optString("room");

                    // Building and room are URL-encoded as UTF-8 for use as query parameters.
                    // Electricity is queried only when both are set, and stored only when the
                    // response reports found.
                    if (buildingNumber.length() > 0 && roomNumber.length() > 0) {
                        String buildingEncoded = URLEncoder.encode(buildingNumber, "UTF-8");
                        String roomEncoded = URLEncoder.encode(roomNumber, "UTF-8");

                        JSONObject e2 = WidgetUtils.fetchJson(base + ("/water/electric/last?building=" + buildingEncoded + "&room=" + roomEncoded), token);
                        if (e2 != null) {

                            JSONObject e = e2.optBoolean("found") ? e2 : null;
                            if (e != null) {
                                result.put("elec", new JSONObject().put("dorm", e.optString("dorm")).put("kwh", e.optDouble("remainKwh")).put("month", e.optDouble("monthKwh")).put("at", now));
                            }
                        }
                    }

                    JSONObject l = WidgetUtils.fetchJson(base.concat("/laundry"), token);
                    if (l != null) {
                        JSONArray array = l.optJSONArray("items");
                        if (array != null) {
                            // 宿舍号里的第一个数字即楼号
                            String dorm = cfg.optString("dorm");
                            Pattern numberPattern = Pattern.compile("(\\d+)");
                            Matcher matcher = numberPattern.matcher(dorm);

                            // The first digit run of the dorm name is taken as the building
                            // number, so 12-305 gives 12; a name with no digits leaves it null,
                            // which disables the same-building filter.
                            RegexMatch ofFirst = !matcher.find(0) ? null : new RegexMatch(matcher, dorm);

                            String buildingNo = ofFirst == null ? null : ofFirst.matcher.group();

                            List<JSONObject> items;
                            {
                                // Copies the array's object entries in index order, skipping any
                                // element that is not a JSON object.
                                IndexRange rng = Backoff.until(0, array.length());
                                items = new ArrayList<JSONObject>();
                                Iterator it = rng.iterator();

                                while (true) {
                                    IndexIterator it2 = (IndexIterator) it;
                                    if (!it2.hasNext) {
                                        break;
                                    }
                                    int i = it2.nextInt();
                                    JSONObject optJSONObject = array.optJSONObject(i);
                                    if (optJSONObject != null) {
                                        items.add(optJSONObject);
                                    }
                                }
                            }
                            // 同楼号优先：楼号前不能紧跟数字，后面紧跟"栋"
                            List<JSONObject> sameBlg = new ArrayList<>();

                            for (Object next : items) {
                                JSONObject item = (JSONObject) next;
                                if (buildingNo != null) {
                                    // The building number contains only digits, so it goes into
                                    // the pattern unescaped; with 12, the name 12栋 matches but
                                    // 112栋 does not.
                                    Pattern pattern = Pattern.compile("(^|\\D)" + buildingNo + "栋");

                                    String optString = item.optString("building");
                                    if (pattern.matcher(optString).find()) {
                                        sameBlg.add(item);
                                    }
                                }
                            }

                            if (!sameBlg.isEmpty()) {
                                items = sameBlg;
                            }

                            // When there are matches, the counts cover only those items and the
                            // label is the first match's building; otherwise all items are counted
                            // under 全校.
                            String buildingValue = !sameBlg.isEmpty() ? ((JSONObject) ListUtilsKt.first(sameBlg)).optString("building") : "全校";

                            JSONObject washState = new JSONObject().put("building", buildingValue).put("wash", WidgetUtils.countFreeByKind(items, "wash")).put("dry", WidgetUtils.countFreeByKind(items, "dry")).put("shoe", WidgetUtils.countFreeByKind(items, "shoe")).put("total", items.size()).put("at", now);
                            result.put("wash", washState);
                        }
                    }
                }
            }

            try {

                // PortalManager's static context is assigned on every run, before getStatus is
                // called.
                PortalManager.appContext = context.getApplicationContext();
                JSONObject status = PortalManager.getStatus();

                JSONObject put = new JSONObject().put("at", now);

                // An unreachable portal maps to away, and a reachable one that is not online maps
                // to offline. Only online adds seconds and flowKb, which NetWidget reads for its
                // time and traffic lines.
                if (!status.optBoolean("reachable")) {
                    put.put("state", "away");
                }
                else if (!status.optBoolean("online")) {
                    put.put("state", "offline");
                }
                else {
                    put.put("state", "online").put("seconds", status.optLong("seconds")).put("flowKb", status.optLong("flowKb"));
                }

                result.put("net", put);
            }
            catch (Throwable th) {
                // 取不到校园网状态时不写入
            }
            // An empty result, such as no token together with a failed portal call, skips the save
            // entirely.
            if (result.length() > 0) {
                WidgetUtils.INSTANCE.saveWidgetState(context, result);
            }

            return Result.success();
        } catch (Throwable thrown) {
            // sneakyThrow throws the original Throwable itself, checked ones included, so callers
            // see the real exception type rather than a wrapper. Its return type only lets this
            // line read as a throw; the call never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // 受检异常原样抛出，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
