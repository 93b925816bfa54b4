/*
 * Robolectric tests for library-side helpers, each of which builds one object and checks one
 * result. The object is often a ChannelHandler or a DeferredComponentPlugin, picked by a kind
 * number or by the shape of its constructor arguments. Work posted to the main looper runs only
 * when the looper is idled, so asserts after idleMainLooper see its effects.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.bluetooth.le.*;
import android.content.Context;
import android.content.pm.*;
import android.database.MatrixCursor;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.*;
import android.security.keystore.KeyGenParameterSpec;
import android.view.*;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AlphaAnimation;
import android.view.textservice.SpellCheckerInfo;
import android.widget.FrameLayout;
import androidx.preference.ListPreference;
import app.engine.*;
import app.input.*;
import app.support.*;
import com.google.android.datatransport.cct.CctBackendFactory;
import java.io.*;
import java.security.*;
import java.util.*;
import javax.crypto.KeyAgreement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import printer.*;
import registry.*;
import transition.*;
import widget.ObservedCursorAdapter;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
   final Context ctx = RuntimeEnvironment.getApplication();

   @Test
   public void job21Registry() throws Exception {
      RegistryBuilder b = new RegistryBuilder();
      PrimitiveConstructor c = new PrimitiveConstructor(String.class, Runnable.class);
      b.constructors.put(new ConstructorKey(String.class, Runnable.class), c);
      ChannelHandler r = new ChannelHandler(b);
      // Registering the same instance again under its key passes; a different constructor for that
      // key throws GeneralSecurityException, while new keys are accepted.
      r.registerConstructor(c);
      assertThrows(GeneralSecurityException.class, () -> r.registerConstructor(new PrimitiveConstructor(String.class, Runnable.class)));
      r.registerConstructor(new PrimitiveConstructor(Long.class, Runnable.class));
      r.registerConstructor(new PrimitiveConstructor(String.class, Integer.class));
      wrappers.PrimitiveWrapper w = () -> Integer.class;
      r.registerWrapper(w);
      // A second wrapper for Integer is rejected the same way.
      assertThrows(GeneralSecurityException.class, () -> r.registerWrapper(() -> Integer.class));
      // The handler's map reaches three entries while the builder keeps one, so registration does
      // not write back into b.
      assertEquals(3, ((Map) r.primary).size());
      assertEquals(1, b.constructors.size());
   }

   @Test
   public void job22EngineFactory() throws Exception {
      // Kind 7 serves key agreements, and the no-argument plugin serves message digests.
      assertTrue(new DeferredComponentPlugin(7).getAlgorithmInstance("ECDH", null) instanceof KeyAgreement);
      assertTrue(new DeferredComponentPlugin().getAlgorithmInstance("SHA-256", null) instanceof MessageDigest);
   }

   @Test
   public void job23KeySpecs() {
      KeyGenParameterSpec s = AndroidApiHelper.withKeySize256(AndroidApiHelper.createMasterKeySpecBuilder()).build();
      assertEquals("_androidx_security_master_key_", s.getKeystoreAlias());
      assertEquals(256, s.getKeySize());
      // Purposes 3 is ENCRYPT (1) ORed with DECRYPT (2).
      assertEquals(3, s.getPurposes());
   }

   @Test
   public void job24Backend() {
      ChannelHandler d = new ChannelHandler(ctx, 29);
      assertEquals(CctBackendFactory.class, d.loadBackend("cct").getClass());
      // An unknown backend name gives null rather than throwing.
      assertNull(d.loadBackend("x"));
   }

   /**
    * A FieldTag value is matched on its tag; any other value is cast to EventType and matched on
    * its id, so a value of neither type throws ClassCastException.
    */
   static boolean registered(int tag, int id) {
      for (Object o : EventRegistry.registered) {
         Object v = ((Map.Entry) o).getValue();
         if (v instanceof FieldTag ? ((FieldTag) v).tag() == tag : ((EventType) v).id() == id) return true;
      }
      return false;
   }

   @Test
   public void job25Encoders() {
      assertThrows(IllegalArgumentException.class, () -> UnsupportedEventHandler.INSTANCE.encode("e", null));
      assertThrows(IllegalStateException.class, () -> SchemaRegistrarThree.INSTANCE.encode("e", null));
      assertTrue(registered(9, 0));
      assertTrue(registered(0, 5));
      // The tag gets the TransportRuntime. prefix and the message is formatted with its arguments,
      // which gives started x.
      TransportLog.log("Init", "started %s", "x");
      assertEquals("started x", ShadowLog.getLogsForTag("TransportRuntime.Init").get(0).msg);
   }

   @Test
   public void job26SubList() {
      ImmutableList list = ImmutableList.of("a", "b", "c", "d", "e", "f", "g");
      // subList(1, 6) gives b to f, and subList(2, 4) of that gives d, e; the nested view points
      // at the root list, not the middle view.
      ImmutableList v = list.subList(1, 6).subList(2, 4);
      assertEquals(List.of("d", "e"), v);
      assertSame(list, ((SubList) v).source);
      // The array end is the offset 1 + 2 = 3 plus the size 2, which makes 5.
      assertEquals(5, v.internalArrayEnd());
      // Bounds are checked against the view's own size of 2, so index 2 and toIndex 3 both throw.
      assertThrows(IndexOutOfBoundsException.class, () -> v.get(2));
      assertThrows(IndexOutOfBoundsException.class, () -> v.subList(1, 3));
   }

   @Test
   public void job27SharedResources() {
      ResourceHolder a = SingletonRegistry.getInstance(new ResourceKey("a"));
      // A fresh but equal key returns the same holder, so lookup goes by key equality, not
      // identity.
      assertSame(a, SingletonRegistry.getInstance(new ResourceKey("a")));
      assertNotSame(a, SingletonRegistry.getInstance(new ResourceKey("b")));
   }

   @Test
   public void job28Summary() {
      assertEquals("Not set", new DeferredComponentPlugin(0).provideSummary(new ListPreference(ctx)).toString());
      ListPreference picked = new ListPreference(ctx);
      picked.setEntries(new CharSequence[] {"Small", "Large"});
      picked.setEntryValues(new CharSequence[] {"s", "l"});
      picked.setValue("l");
      // With the value l, the summary is the entry at the matching index, Large.
      assertEquals("Large", new DeferredComponentPlugin(0).provideSummary(picked));
   }

   @Test
   public void job29CursorRequery() {
      Uri uri = Uri.parse("content://a");
      MatrixCursor c = new MatrixCursor(new String[]{"_id"});
      c.setNotificationUri(ctx.getContentResolver(), uri);
      ObservedCursorAdapter a = new ObservedCursorAdapter(c, true);
      // dataValid is cleared by hand, so the assert proves that the notified change, delivered
      // once the looper is idled, revalidated the adapter.
      a.dataValid = false;
      ctx.getContentResolver().notifyChange(uri, null);
      ShadowLooper.idleMainLooper();
      assertTrue(a.dataValid);
   }

   @Test
   public void job30ViewTransition() {
      FrameLayout box = new FrameLayout(ctx);
      Robolectric.setupActivity(android.app.Activity.class).setContentView(box);
      View view = new View(ctx);
      box.addView(view);
      List done = new ArrayList();
      ViewTransitionEffect e = new ViewTransitionEffect(new ViewTransitionEffect.Owner((EffectListener) done::add), box, view);
      AlphaAnimation a = new AlphaAnimation(1, 0);
      e.start(a);
      // The transition mark keeps the removed view drawn; after idling, the view is detached and
      // the listener has received e exactly once.
      box.removeView(view);
      ShadowLooper.idleMainLooper();
      assertNull(view.getParent());
      assertEquals(List.of(e), done);
   }

   static final String A = "00:11:22:33:44:55";

   /**
    * Builds a scan result for a shadow device named P at the given address and signal, with no
    * scan record.
    */
   static ScanResult scan(String address, int rssi) {
      BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
      shadowOf(d).setName("P");
      return new ScanResult(d, null, rssi, 0);
   }

   @Test
   public void job31ConfigEntry() {
      session.ConfigState state = new session.ConfigState();
      // Kind 3 puts the given entry into the state's map.
      new TaskRunner(new MethodChannelWrapper(null, "x", null, 15), state, Map.entry("k", 1), 3).run();
      assertEquals(Map.of("k", 1), state.map);
   }

   @Test
   public void job32Printer() {
      BluetoothAdapter adapter = ctx.getSystemService(BluetoothManager.class).getAdapter();
      shadowOf(adapter).setEnabled(true);
      BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
      ShadowBluetoothLeScanner s = shadowOf(scanner);
      // Two results share address A at different signal strengths; the third has another address.
      s.addScanResult(scan(A, -50));
      s.addScanResult(scan(A, -60));
      s.addScanResult(scan("66:77:88:99:AA:BB", -50));
      BluetoothTask task = new BluetoothTask(() -> scanner, null);
      ArrayList result = new ArrayList();
      task.scan(result);
      // Idling past SCAN_PERIOD_MS runs the delayed stop, which clears scanning and unregisters
      // the callback.
      ShadowLooper.idleMainLooper(BluetoothTask.SCAN_PERIOD_MS);
      assertFalse(task.scanning);
      assertTrue(s.getScanCallbacks().isEmpty());
      // There are two entries, not three, so the repeat sighting of A is collapsed into a single
      // name and address map.
      assertEquals(2, result.size());
      assertTrue(result.contains(Map.of("name", "P", "address", A)));
      GattCallback cb = new GattCallback();
      BluetoothGatt gatt = AndroidApiHelper.connectGatt(scan(A, 0).getDevice(), ctx, false, cb);
      assertSame(cb, shadowOf(gatt).getGattCallback());
   }

   @Test
   public void job33Gradient() {
      ChannelHandler g = new ChannelHandler(new ArrayList(List.of(1, 2)), new ArrayList(List.of(0f, .3f, .9f)));
      // The stops are cut to the number of colors: three are given and two are kept.
      assertArrayEquals(new int[]{1, 2}, (int[]) g.primary);
      assertArrayEquals(new float[]{0, .3f}, (float[]) g.secondary, 0);
      // With colors only, the stops are spaced as i / (n - 1): two colors give 0, 1, and three
      // give 0, 0.5, 1.
      assertArrayEquals(new float[]{0, 1}, (float[]) new ChannelHandler(5, 6).secondary, 0);
      assertArrayEquals(new float[]{0, .5f, 1}, (float[]) new ChannelHandler(5, 6, 7).secondary, 0);
   }

   @Test
   public void job34Helpers() throws Exception {
      WindowInsets.Builder b = new WindowInsets.Builder();
      WindowInsetsHelper.setInsets(b, WindowInsets.Type.statusBars(), Insets.of(0, 10, 0, 0));
      assertEquals(10, b.build().getInsets(WindowInsets.Type.statusBars()).top);
      ColorDrawable d = new ColorDrawable();
      AndroidApiHelper.setLayoutDirection(d, 1);
      assertEquals(1, d.getLayoutDirection());
      AccessibilityNodeInfo n = AccessibilityNodeInfo.obtain();
      NodeUtils.setNotImportantForAccessibility(n);
      assertFalse(n.isImportantForAccessibility());
      // The framework's open-enter animation attribute resolves in the default theme.
      assertNotEquals(-1, ThemeUtils.getResourceIdFromAttr(ctx, android.R.attr.activityOpenEnterAnimation));
      ResolveInfo info = new ResolveInfo();
      info.serviceInfo = new ServiceInfo();
      info.serviceInfo.packageName = "com.google.android.inputmethod.latin";
      info.serviceInfo.applicationInfo = new ApplicationInfo();
      Parcel p = Parcel.obtain();
      p.writeInt(0);
      p.writeString(null);
      p.writeString(null);
      info.writeToParcel(p, 0);
      p.setDataPosition(0);
      assertTrue(new SpellCheckerFilter().test(SpellCheckerInfo.CREATOR.createFromParcel(p)));
      DeferredComponentPlugin dcp = new DeferredComponentPlugin(0);
      // encodeList gives Base64 text of the Java-serialized list, which is read back unchanged
      // here.
      byte[] bytes = android.util.Base64.decode(dcp.encodeList(new ArrayList(List.of("a", 1))), 0);
      assertEquals(List.of("a", 1), new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject());
      // The clock value must be within a second of System.currentTimeMillis.
      assertEquals(System.currentTimeMillis(), dcp.getTimeMillis(), 1000);
   }
}
