/*
 * Inserts or updates one saved account inside a JSON root that holds an "accounts" array and a
 * "last" field. The entry that already matches, if any, supplies fallback values. A new password
 * is encrypted with AES-GCM under a keystore key; otherwise the stored "pw" is kept, and the note
 * and "at" timestamp fall back to stored values in the same way. The rebuilt entry replaces every
 * entry with the same account id, and both its position and the "last" field depend on
 * useCurrentTime. Checked exceptions escape unwrapped through sneakyThrow.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountUpdater implements Callback {
    public final String accountId;
    public final String password;
    public final String isp;
    public final int terminal;
    public final String note;
    public final boolean useCurrentTime;

    @Override
    public final Object invoke(Object arg) {
        try {
            JSONObject root = (JSONObject) arg;
            Iterator iterator = PortalManager.getAccounts(root).iterator();
            Object item;
            // Scans for the first entry whose "account" equals accountId; item ends up null when
            // none matches.
            do {
                if (!iterator.hasNext()) {
                    item = null;
                    break;
                }

                item = iterator.next();
            } while (!Objects2.areEqual(((JSONObject) item).optString("account"), accountId));

            JSONObject existingEntry = (JSONObject) item;

            JSONObject builder = new JSONObject().put("account", accountId);

            String encryptedPassword;
            if (password != null) {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, PortalManager.getKeystoreKey());
                // The cipher picks its own IV at init and decryption needs it, so the IV is kept
                // beside the ciphertext.
                byte[] iv = cipher.getIV();
                Charset utf8 = Charsets.UTF_8;

                byte[] plaintext = password.getBytes(utf8);
                byte[] ciphertext = cipher.doFinal(plaintext);

                // Stored as the IV followed by the ciphertext, Base64 without line breaks
                byte[] combined = ArrayUtilsKt.concat(iv, ciphertext);
                encryptedPassword = Base64.encodeToString(combined, Base64.NO_WRAP);
            } else {
                // optString yields an empty string for a missing key, so null here only means
                // there was no existing entry, and the next check turns that into an empty string.
                encryptedPassword = existingEntry != null ? existingEntry.optString("pw") : null;
                if (encryptedPassword == null) {
                    encryptedPassword = "";
                }
            }

            JSONObject entry = builder.put("pw", encryptedPassword)
                .put("isp", isp)
                .put("terminal", terminal);

            String finalNote;
            if (note != null) {
                String normalized = StringTrimKt.trim(note).toString();
                if (normalized != null) {
                    finalNote = StringTrimKt.take(20, normalized);
                } else {
                    String existingNote = existingEntry != null ? existingEntry.optString("note") : null;
                    finalNote = existingNote != null ? existingNote : "";
                }
            } else {
                String existingNote = existingEntry != null ? existingEntry.optString("note") : null;
                finalNote = existingNote != null ? existingNote : "";
            }

            long timestampSeconds;
            if (useCurrentTime) {
                timestampSeconds = System.currentTimeMillis() / 1000L;
            } else {
                // optLong gives 0 for a missing key, so without a refresh the old time survives,
                // while a brand-new entry gets 0.
                timestampSeconds = existingEntry != null ? existingEntry.optLong("at") : 0L;
            }

            JSONObject finalEntry = entry.put("note", finalNote).put("at", timestampSeconds);

            Iterable<JSONObject> accounts = PortalManager.getAccounts(root);
            ArrayList<JSONObject> others = new ArrayList<>();
            // Every entry with this account id is dropped, duplicates included, so exactly one
            // entry per id remains after the write.
            for (JSONObject account : accounts) {
                if (!Objects2.areEqual(account.optString("account"), accountId)) {
                    others.add(account);
                }
            }

            JSONArray newList = new JSONArray();
            // Example with accounts [A, B, C] and an update to B: with useCurrentTime the list
            // becomes [B, A, C]; without it, because B exists, it becomes [A, C, B]; a new D
            // without it goes first, giving [D, A, B, C].
            if (!useCurrentTime && existingEntry != null) {
                for (JSONObject other : others) {
                    newList.put(other);
                }
                newList.put(finalEntry);
            } else {
                newList.put(finalEntry);
                for (JSONObject other : others) {
                    newList.put(other);
                }
            }

            root.put("accounts", newList);

            if (!useCurrentTime) {
                // optString returns an empty string when "last" is absent, so an update without a
                // refresh fills "last" only if nothing was chosen before.
                String lastAccount = root.optString("last");
                if (lastAccount.length() == 0) {
                    root.put("last", accountId);
                }
            } else {
                root.put("last", accountId);
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Cipher and JSON checked exceptions are rethrown as they are rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

public AccountUpdater(String accountId, String password, String isp, int terminal, String note, boolean useCurrentTime) {
        this.accountId = accountId;
        this.password = password;
        this.isp = isp;
        this.terminal = terminal;
        this.note = note;
        this.useCurrentTime = useCurrentTime;
    }
}
