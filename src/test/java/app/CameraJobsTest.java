/*
 * Robolectric tests that build camera pieces directly and run them on the calling thread through
 * Runnable::run executors. The pieces are ChannelHandler, TaskRunner and DelayedTask, each picked
 * by a kind number, plus CompleterFuture. Results land in futures, which got reads, or in seen,
 * which JUnit starts fresh for each test. surface serves only as an identity to compare.
 */
package app;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.hardware.camera2.*;
import android.media.ImageReader;
import android.view.Surface;
import androidx.camera.core.impl.*;
import app.engine.ChannelHandler;
import app.input.*;
import camera.*;
import capture.*;
import capturesession.*;
import detection.*;
import executors.*;
import function.*;
import futures.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import session.*;
import settings.*;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
   final Context ctx = RuntimeEnvironment.getApplication();
   final List<Object> seen = new ArrayList<>();
   final Surface surface = new Surface(new SurfaceTexture(0));

   // Fails on a pending future instead of blocking.
   static Object got(CompleterFuture f) throws Exception {
      // A done future refuses cancel and returns false; a pending one would return true, so the
      // assert fails before get could block.
      assertFalse(f.cancel(false));
      return f.get();
   }

   @Test public void job14CaptureCallbacks() throws Exception {
      CompleterFuture ok = new CompleterFuture(), err = new CompleterFuture(), out = new CompleterFuture(),
            cancelled = new CompleterFuture();
      CaptureOutcome outcome = new CaptureOutcome();
      ResultConsumer events = seen::add;
      ok.addCallback(new ChannelHandler(out, 0, outcome));
      ok.addCallback(new ChannelHandler(events, 7, surface));
      err.addCallback(new ChannelHandler(null, 6, cancelled));
      err.addCallback(new ChannelHandler(events, 7, null));
      // Completing ok makes the kind 0 handler complete out with outcome, and the kind 7 handler
      // report a SurfaceEvent with code 0 and the surface.
      ok.complete("r");
      // Failing err makes the kind 6 handler cancel the cancelled future, and the kind 7 handler
      // with no surface report code 1.
      err.fail(new CancelledRequestException("c"));
      assertSame(outcome, got(out));
      assertThrows(CancellationException.class, () -> got(cancelled));
      SurfaceEvent e = (SurfaceEvent) seen.get(0);
      assertEquals(List.of(0, surface, 1), List.of(e.code, e.surface, ((SurfaceEvent) seen.get(1)).code));
   }

   @Test public void job15CaptureResultWrapper() {
      CameraCaptureResult r = new CameraCaptureResult() {
         public TagBundle getTagBundle() { return null; } public CaptureResult getCaptureResult() { return null; }
         public long getTimestamp() { return 42; } public CameraCaptureMetaData.AfState getAfState() { return CameraCaptureMetaData.AfState.INACTIVE; }
         public CameraCaptureMetaData.AeState getAeState() { return CameraCaptureMetaData.AeState.INACTIVE; }
         public CameraCaptureMetaData.AwbState getAwbState() { return CameraCaptureMetaData.AwbState.INACTIVE; }
      };
      // Kind 0 forwards the wrapped result's getters; with null it answers UNKNOWN for every state
      // but throws IllegalStateException for the timestamp.
      ChannelHandler w = new ChannelHandler(r, 0, null), none = new ChannelHandler(null, 0, null);
      assertEquals(List.of(42L, CameraCaptureMetaData.AfState.INACTIVE, CameraCaptureMetaData.AeState.INACTIVE, CameraCaptureMetaData.AwbState.INACTIVE),
            List.of(w.getTimestamp(), w.getAfState(), w.getAeState(), w.getAwbState()));
      assertEquals(List.of(CameraCaptureMetaData.AfState.UNKNOWN, CameraCaptureMetaData.AeState.UNKNOWN, CameraCaptureMetaData.AwbState.UNKNOWN),
            List.of(none.getAfState(), none.getAeState(), none.getAwbState()));
      assertThrows(IllegalStateException.class, none::getTimestamp);
   }

   @Test public void job16ImageSlots() {
      ImageSession s = new ImageSession(ImageReader.newInstance(4, 4, ImageFormat.YUV_420_888, 4));
      s.outstandingImages = 3;
      ChannelHandler h = new ChannelHandler(s, 0, null);
      // The reader allows 4 images and 3 are out, so 4 - 3 = 1 slot is left; at 4 outstanding,
      // checkAcquireLimit throws.
      assertEquals(1, h.getPendingImageCount());
      h.checkAcquireLimit();
      s.outstandingImages = 4;
      assertThrows(IllegalStateException.class, h::checkAcquireLimit);
   }

   @Test public void job17CameraStartUp() throws Exception {
      // Registers camera 0 with the shadow CameraManager so that the initializer has one id to
      // find.
      Shadows.shadowOf(ctx.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
      CompleterFuture f = new CompleterFuture();
      // The inline executor runs the task at once, so f is already complete with the id array when
      // got reads it.
      new DelayedTask(new CameraInitializer(ctx), (Executor) Runnable::run, 5L, f, 1).run();
      assertArrayEquals(new String[] {"0"}, (String[]) got(f));
   }

   @Test public void job18SessionTasks() throws Exception {
      SessionController c = new SessionController();
      c.active = true;
      // Kind 1 runs the first Runnable while c.active is true and the second once it is false,
      // which gives on, then off.
      TaskRunner pick = new TaskRunner(c, (Runnable) () -> seen.add("on"), (Runnable) () -> seen.add("off"), 1);
      pick.run();
      c.active = false;
      pick.run();
      SessionRequest req = new SessionRequest();
      c.delegate = seen::add;
      CompleterFuture ok = new CompleterFuture(), bad = new CompleterFuture(), shot = new CompleterFuture();
      // Kind 2 hands req to c.delegate and completes ok with null; when the delegate throws, the
      // future fails and get wraps the cause in ExecutionException.
      new TaskRunner(c, req, ok, 2).run();
      assertNull(got(ok));
      c.delegate = q -> { throw new IllegalStateException(); };
      new TaskRunner(c, req, bad, 2).run();
      assertThrows(ExecutionException.class, () -> got(bad));
      CaptureHandle handle = new CaptureHandle();
      handle.result = "frame";
      // Kind 5 completes shot with handle.result through the QueuedExecutor.
      new TaskRunner(new QueuedExecutor(Runnable::run), handle, shot, 5).run();
      assertEquals("frame", got(shot));
      // The wrapper forwards onSurfacePrepared through the given executor, here inline, so the
      // surface lands last in seen.
      new SessionCallbackWrapper(new CameraCaptureSession.StateCallback() {
         public void onConfigured(CameraCaptureSession s) {}
         public void onConfigureFailed(CameraCaptureSession s) {}
         public void onSurfacePrepared(CameraCaptureSession s, Surface sf) { seen.add(sf); }
      }, Runnable::run).onSurfacePrepared(null, surface);
      assertEquals(List.of("on", "off", req, surface), seen);
   }

   @Test public void job19DetectorClient() {
      ChannelHandler h = new ChannelHandler(ctx, 0);
      // Kind 0 on a Context builds a ModelDetector with default options and keeps -1 in an
      // AtomicLong; kind 4 holds the master key alias.
      ModelDetector d = (ModelDetector) h.primary;
      assertEquals(List.of(ctx, ModelDetector.API, "mlkit:vision", DetectorMode.DEFAULT, -1L),
            List.of(d.context, d.api, d.options.name, d.mode, ((AtomicLong) h.secondary).get()));
      assertEquals("_androidx_security_master_key_", new ChannelHandler(ctx, 4).primary);
   }

   @Test public void job20Futures() throws Exception {
      CompleterFuture f = new CompleterFuture(), c = new CompleterFuture();
      ImageCallback cb = new ImageCallback() {
         public void onSuccess(Object r) { seen.add(r); } public void onError(Throwable e) { seen.add(e); }
      };
      f.addCallback(cb);
      // get blocks until the other thread's set lands, and the callback added beforehand receives
      // v.
      Thread t = new Thread(() -> f.set("v"));
      t.start();
      assertEquals("v", f.get());
      t.join();
      // Once the future is done, setException and set both return false and the value stays v.
      assertFalse(f.setException(new Exception()) || f.set("w"));
      // A callback added after completion runs straight away, which gives the second v.
      f.addCallback(cb);
      c.addCallback(cb);
      // Cancelling the pending c succeeds, and its callback records a CancellationException.
      assertTrue(c.cancel(true));
      assertThrows(CancellationException.class, () -> got(c));
      assertEquals(List.of("v", "v"), seen.subList(0, 2));
      assertTrue(seen.get(2) instanceof CancellationException);
   }
}
