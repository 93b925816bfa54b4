/*
 * Bundles several unrelated interface implementations in one class, and the `kind` field, fixed by
 * whichever constructor runs, picks the behaviour where it matters. The constructor taking a
 * message bus sets kind 4 and registers a handler built around this instance on the
 * "flutter/deferredcomponent" method channel. The other constructors only set `kind`.
 * `getAlgorithmInstance` is the one method that branches on it.
 */
package app.support;

import app.engine.MethodChannelWrapper;

import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.Y_2;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.crypto.tink.shaded.protobuf.B_2;

import handlers.ChannelHandler;

import messaging.MessageBus;

import codec.TextCodecs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.crypto.KeyAgreement;

public final class DeferredComponentPlugin implements B_2, clock.TimeSource, summary.SummarySource, crypto.EngineFactory, events.EventListener {
    /**
     * Final and set exactly once per constructor: 4, 17 or the caller's value.
     */
    public final int kind;
    public static DeferredComponentPlugin primary;
    public static DeferredComponentPlugin secondary;

    @Override
    public void onReceive(int i, Serializable serializable) {

    }

    @Override
    public void onReset() {

    }

    public DeferredComponentPlugin(MessageBus messenger) {
        this.kind = 4;
        ChannelHandler handler = new ChannelHandler(14, this);
        new MethodChannelWrapper(messenger, "flutter/deferredcomponent", TextCodecs.DEFAULT, 15).setHandler(handler);
        Y_2.s().getClass();
    }

    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public DeferredComponentPlugin(int k) {
        this.kind = k;
    }

    /**
     * Uses Java serialization, so `writeObject` throws `NotSerializableException` if the list or
     * any element is not `Serializable`.
     */
    public String encodeList(List list) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteStream);
        out.writeObject(list);
        out.flush();
        // Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
    }

    public DeferredComponentPlugin(int k, Object any) {
        this.kind = k;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // The cast throws `ClassCastException` for any preference that is not a `ListPreference`.
        ListPreference listPreference = (ListPreference) preference;
        // A null or empty entry falls back to a string resource instead of showing a blank
        // summary.
        if (TextUtils.isEmpty(listPreference.getEntry())) {
            return listPreference.getContext().getString(2131624013);
        }
        return listPreference.getEntry();
    }

    @Override
    public Object getAlgorithmInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {

        // Kind 7 yields a key agreement, every other kind a message digest.
        switch (kind) {
            case 7: {
                // A null provider means the platform's registered providers are searched; an
                // unknown algorithm throws `NoSuchAlgorithmException`.
                return provider == null ? KeyAgreement.getInstance(algorithm)
                        : KeyAgreement.getInstance(algorithm, provider);

            }
            default: {
                return provider == null ? MessageDigest.getInstance(algorithm)
                        : MessageDigest.getInstance(algorithm, provider);
            }
        }

    }

    public DeferredComponentPlugin() {
        // Kind 17 is not 7, so `getAlgorithmInstance` returns message digests for instances built
        // here.
        this.kind = 17;
        new store.KeyedStore();
        new store.EntryStore();
    }

}
