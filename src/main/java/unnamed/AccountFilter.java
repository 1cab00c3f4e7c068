/*
 * Small callbacks over the "net" preferences, chosen by kind: 2 formats one request key of the
 * captured body for the request log (the account masked), 3 copies auto, keep and interval from
 * the captured body into the root, 4 forgets the captured account (and "last" if it named it).
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountFilter implements Callback {
    public final Object captured;
    public final byte kind;

    public AccountFilter(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch (kind) {
                case 2: {
                    JSONObject body = (JSONObject) captured;
                    String key = (String) arg;
                    Object value = key.equals("account") ? NetApi.maskAccount(StringTrimKt.trim(body.optString(key)).toString()) : body.opt(key);
                    return key + "=" + value;
                }
                case 3: {
                    JSONObject body = (JSONObject) captured;
                    JSONObject root = (JSONObject) arg;
                    if (body.has("auto")) {
                        root.put("auto", body.optBoolean("auto"));
                    }
                    if (body.has("keep")) {
                        root.put("keep", body.optBoolean("keep"));
                    }
                    if (body.has("interval")) {
                        root.put("interval", body.optLong("interval"));
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    String account = (String) captured;
                    JSONObject root = (JSONObject) arg;
                    JSONArray kept = new JSONArray();
                    for (JSONObject entry : PortalManager.getAccounts(root)) {
                        if (!entry.optString("account").equals(account)) {
                            kept.put(entry);
                        }
                    }
                    root.put("accounts", kept);
                    if (root.optString("last").equals(account)) {
                        root.remove("last");
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
