/*
 * Lets the user warp a photo with touch strokes on an OpenGL view, using a native deform mesh
 * filter with undo and redo. onCreate loads the working bitmap from the private file "temp" and
 * wires the views, tool menu and sliders. Once the GL surface exists, it creates the mesh filter
 * on the GL thread and attaches it to the view's image handler. Touch moves become runnables
 * handed to the GL view; each applies the current DeformType with the shared deformStrength and
 * deformScale fields, and a mesh step is pushed when a stroke ends. onPause releases the filter
 * and the GL view.
 */
package com.drarerix.candy.selfie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

import d.v.AppUtil;
import f.b.a.a.SharedHelpers;

import app.ads.listener.AdHelper;
import app.editor.listeners.StretchRedoTask;
import app.editor.listeners.MeshToggleTask;
import app.editor.listeners.StretchIntensityListener;
import app.editor.listeners.StretchModeListener;
import app.editor.listeners.StretchSaveCallback;
import app.editor.listeners.StretchUndoTask;
import app.adapter.ColorPickerPanel;
import app.mvp.base.BaseActivity;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.RangedText;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

import sweet.candy.emoji.background.photo.editor.R;

public class StretchActivity extends BaseActivity {
   public View.OnTouchListener touchListener;
   public SeekBar stretchSeekBar;
   public RelativeLayout rootLayout;
   public LinearLayout footerLayout;
   public LinearLayout footerLayout2;
   public ImageGLSurfaceView imageView;
   public SeekBar.OnSeekBarChangeListener seekBarListener;
   public RecyclerView menuView;
   public Bitmap originalBitmap;
   public ProgressBar progressBar;
   public StartPointSeekBar pointSeekBar;
   public ImageButton gridButton;
   public ImageButton undoButton;
   public ImageButton redoButton;
   public ImageButton demoButton;
   public ImageView demoImage;
   public ImageButton cancelButton;
   public ImageButton doneButton;
   public List<RangedText> toolItems;
   public ColorPickerPanel toolAdapter;
   public ColorPickerPanel.MenuSelectionListener toolClickListener;
   public CGEDeformFilterWrapper deformFilter;
   /**
    * Default stroke strength; the point slider rewrites it only while deformMode is 1.
    */
   public float deformStrength = 70.0F;
   /**
    * Default brush scale; the point slider rewrites it only while deformMode is 2.
    */
   public float deformScale = 0.1F;
   /**
    * Selects which parameter the point slider edits (1 strength, 2 scale); the value 3 makes the
    * touch listener ignore touches altogether.
    */
   public int deformMode = 1;
   public boolean touchActive = false;
   /**
    * The chosen tool; its ordinal drives the switch in DeformRunnable.run.
    */
   public StretchActivity.DeformType deformType;
   public boolean meshShown = false;

   public StretchActivity() {
      // Forward matches the tool item selected first in onCreate, index 0 of the menu.
      this.deformType = StretchActivity.DeformType.Forward;
      this.touchListener = new StretchActivity.DeformTouchListener(this);
   }

   /**
    * A thrown null reference surfaces as a NullPointerException, so this fails fast when given no
    * activity and otherwise does nothing.
    */
   public static void checkActivity(StretchActivity activity) {
      if(activity == null) {
         throw null;
      }
   }

   /**
    * Request code 1 is the one onActivityResult checks for.
    */
   public void galleryBtnClicked(View view) {
      Intent intent = new Intent("android.intent.action.PICK");
      intent.setType("image/*");
      this.startActivityForResult(intent, 1);
   }

   @Override
   public void initViews() {
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is Activity.RESULT_OK, so a cancelled pick is ignored.
      if(requestCode == 1 && resultCode == -1) {
         try {
            Bitmap bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(data.getData()));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Uses the larger of the two ratios so both sides end up at most 2048. For 4096x3072
            // the ratio is max(2.0, 1.5) = 2.0, giving 2048x1536. Images already within the limit
            // keep the decoded bitmap unchanged.
            float scale = Math.max((float)width / 2048.0F, (float)height / 2048.0F);
            this.originalBitmap = scale > 1.0F ? Bitmap.createScaledBitmap(bitmap, (int)((float)width / scale), (int)((float)height / scale), false) : bitmap;
            this.imageView.setImageBitmap(this.originalBitmap);
         } catch (Exception e) {
            e.printStackTrace();
            // shared toast, recreated when it belongs to another activity
            WeakReference<Context> contextRef = AppUtil.toastContext;
            // The toast and its context are static in AppUtil. A new toast is built only when none
            // exists or it was made by another activity, so another activity's toast is not reused
            // here.
            if(contextRef == null || contextRef.get() != this) {
               AppUtil.toastContext = new WeakReference<>(this);
               AppUtil.toast = Toast.makeText(AppUtil.toastContext.get(), "", Toast.LENGTH_LONG);
               AppUtil.toast.setDuration(Toast.LENGTH_LONG);
            }

            // The weak reference could have been cleared, so the toast is shown only while its
            // context is still reachable.
            if(AppUtil.toastContext.get() != null) {
               Toast toast = AppUtil.toast;
               if(toast != null) {
                  toast.setText("Error: Can not open image");
                  AppUtil.toast.show();
               }
            }
         }
      }

   }

   public void onCancelClicked(View view) {
      this.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_stretch);
      this.seekBarListener = new StretchIntensityListener(this);

      try {
         // The image to edit arrives through the app-private file "temp" and is capped by
         // EditActivity.resizeBitmapToLimit before use.
         Bitmap bitmap = EditActivity.resizeBitmapToLimit(BitmapFactory.decodeStream(this.openFileInput("temp")));
         this.originalBitmap = bitmap;
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         // finish only schedules the close; the rest of onCreate still runs.
         this.finish();
      }

      this.imageView = (ImageGLSurfaceView)this.findViewById(R.id.mainImageView);
      this.stretchSeekBar = (SeekBar)this.findViewById(R.id.seekBarStretch);
      this.pointSeekBar = (StartPointSeekBar)this.findViewById(R.id.seekBarPoint);
      this.pointSeekBar.setProgress(0.0D);
      this.menuView = (RecyclerView)this.findViewById(R.id.rcvMenu);
      this.gridButton = (ImageButton)this.findViewById(R.id.gridBtn);
      this.doneButton = (ImageButton)this.findViewById(R.id.buttonDone);
      this.cancelButton = (ImageButton)this.findViewById(R.id.buttonCancelStretch);
      this.undoButton = (ImageButton)this.findViewById(R.id.btnUndo);
      this.redoButton = (ImageButton)this.findViewById(R.id.btnRedo);
      this.demoButton = (ImageButton)this.findViewById(R.id.btnDemo);
      this.rootLayout = (RelativeLayout)this.findViewById(R.id.layout);
      this.footerLayout = (LinearLayout)this.findViewById(R.id.supportFooter);
      this.footerLayout2 = (LinearLayout)this.findViewById(R.id.supportFooter2);
      this.progressBar = (ProgressBar)this.findViewById(R.id.progressSave);
      this.demoImage = (ImageView)this.findViewById(R.id.imvDemo);
      // The demo image holds the unedited bitmap, so it can be shown for comparison while the GL
      // view is hidden.
      this.demoImage.setImageBitmap(this.originalBitmap);
      // The GL image and the deform filter can only be set up once the surface exists, so
      // everything that touches the image handler waits for this callback.
      this.imageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
         @Override
         public void surfaceCreated() {
            StretchActivity.this.imageView.setImageBitmap(StretchActivity.this.originalBitmap);
            // The mesh is created inside queueEvent so that it runs on the GL thread, where the
            // native filter and handler are used.
            StretchActivity.this.imageView.queueEvent(new Runnable() {
               @Override
               public void run() {
                  int width = StretchActivity.this.originalBitmap.getWidth();
                  int height = StretchActivity.this.originalBitmap.getHeight();
                  // the deform mesh works on at most 1280 px per side
                  float scale = Math.min(1280.0F / (float)width, 1280.0F / (float)height);
                  // Only shrinks. For 2560x1920 the factor is min(0.5, 0.667) = 0.5, so the mesh
                  // is 1280x960. A 1000x800 image gives factors above 1 and keeps its size.
                  if(scale < 1.0F) {
                     width = (int)((float)width * scale);
                     height = (int)((float)height * scale);
                  }

                  StretchActivity.this.deformFilter = CGEDeformFilterWrapper.create(width, height, 10.0F);
                  // Sets how many deform steps the filter keeps for undo.
                  StretchActivity.this.deformFilter.setUndoSteps(200);
                  if(StretchActivity.this.deformFilter != null) {
                     CGEImageHandler handler = StretchActivity.this.imageView.getImageHandler();
                     long address = StretchActivity.this.deformFilter.getNativeAddress();
                     // The handler takes the filter by its native address, so the wrapper must
                     // stay referenced in deformFilter while in use. processFilters then renders
                     // the first frame through it.
                     handler.setFilterWithAddres(address);
                     handler.processFilters();
                     // This code runs on the GL thread, so the view change is posted back to the
                     // UI thread.
                     StretchActivity.this.demoImage.post( () -> StretchActivity.this.demoImage.bringToFront() );
                  }

               }
            });
         }
      });
      this.imageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
      this.stretchSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
      // The listener is attached before this call, so the change from the default 0 to 50 is
      // delivered to it as an initial value.
      this.stretchSeekBar.setProgress(50);
      this.footerLayout2.setVisibility(View.INVISIBLE);
      this.imageView.setOnTouchListener(this.touchListener);
      this.toolClickListener = new StretchModeListener(this);
      // Five spans in a vertical grid (orientation 1) put the five tool items on a single row.
      GridLayoutManager layoutManager = new GridLayoutManager(this, 5, 1, false);
      this.menuView.setLayoutManager(layoutManager);
      this.menuView.setHasFixedSize(true);
      this.toolItems = new ArrayList<>();
      // Menu positions follow this list order, starting with forward at index 0.
      this.toolItems.add(new RangedText(R.drawable.ic_stretch_foward, R.drawable.ic_stretch_foward_active, this.getString(R.string.forward)));
      this.toolItems.add(new RangedText(R.drawable.ic_stretch_bloat, R.drawable.ic_stretch_bloat_active, this.getString(R.string.bloat)));
      this.toolItems.add(new RangedText(R.drawable.ic_wrinkle, R.drawable.ic_wrinkle_active, this.getString(R.string.wrinkle)));
      this.toolItems.add(new RangedText(R.drawable.ic_radius, R.drawable.ic_radius_active, this.getString(R.string.radius)));
      this.toolItems.add(new RangedText(R.drawable.ic_stretch_restore, R.drawable.ic_stretch_restore_active, this.getString(R.string.restore)));
      this.toolAdapter = new ColorPickerPanel(this.toolItems, this);
      this.toolAdapter.listener = this.toolClickListener;
      this.toolAdapter.tintIcons = true;
      this.menuView.setAdapter(this.toolAdapter);
      // Selecting index 0 matches the Forward type set in the constructor.
      this.toolAdapter.selectItem(0);
      this.gridButton.setOnClickListener(this::onGridClicked);
      this.redoButton.setOnClickListener(this::onRedoClicked);
      this.undoButton.setOnClickListener(this::onUndoClicked);
      this.doneButton.setOnClickListener(this::onDoneClicked);
      this.cancelButton.setOnClickListener(this::onCancelClicked);
      this.demoButton.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View view, MotionEvent event) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP, so the GL view is hidden only while the
            // button is held, revealing what lies beneath it.
            switch(event.getAction()) {
            case 0:
               StretchActivity.this.imageView.setVisibility(View.INVISIBLE);
               return true;
            case 1:
               StretchActivity.this.imageView.setVisibility(View.VISIBLE);
            }

            // Returning true keeps the button receiving the rest of the gesture, including the
            // ACTION_UP that restores the view.
            return true;
         }
      });
      this.pointSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarDragListener() {
         @Override
         public void onDragEnd(StartPointSeekBar bar) {
         }

         @Override
         public void onDragStart(StartPointSeekBar bar) {
         }

         @Override
         public void onProgressChanged(StartPointSeekBar bar, long value) {
            // The slider value is shifted by 50 before mapping. Modes other than 1 and 2 leave
            // both parameters untouched.
            if(StretchActivity.this.deformMode == 1) {
               StretchActivity.this.deformStrength = SharedHelpers.mapProgress((int)(value + 50L), 150.0F, 100.0F, 0.0F);
            } else if(StretchActivity.this.deformMode == 2){
               StretchActivity.this.deformScale = SharedHelpers.mapProgress((int)(value + 50L), 0.88F, 100.0F, 0.02F);
            }

         }
      });
      if(AppUtil.adsEnabled()) {
         View sponsoredView = this.findViewById(R.id.fml_stretch_sponsored);
         // The container is given the standard banner height in pixels before the banner is loaded
         // into it.
         sponsoredView.getLayoutParams().height = AdSize.BANNER.getHeightInPixels(this);
         AdHelper.showDefaultBanner(this, (ViewGroup)this.findViewById(R.id.fml_stretch_sponsored), 1);
      }
   }

   public void onDoneClicked(View view) {
      // The done button is hidden and the progress bar shown while the result bitmap is read back.
      // StretchSaveCallback receives the bitmap when getResultBitmap completes.
      this.doneButton.setVisibility(View.INVISIBLE);
      this.progressBar.setVisibility(View.VISIBLE);
      ImageGLSurfaceView surfaceView = this.imageView;
      StretchSaveCallback callback = new StretchSaveCallback(this);
      if(surfaceView == null) {
         throw null;
      } else {
         surfaceView.getResultBitmap(callback);
      }
   }

   public void onGridClicked(View view) {
      // The mesh toggle is handed to the GL view through flush, the same route undo and redo take,
      // as a task object holding this activity.
      this.imageView.flush(true, new MeshToggleTask(this));
   }

   @Override
   public void onPause() {
      super.onPause();
      // The filter is released and nulled before the view. The touch listener and both GL
      // runnables check deformFilter for null, so strokes arriving after pause do nothing.
      if(this.deformFilter != null) {
         this.deformFilter.release(false);
         this.deformFilter = null;
      }

      this.imageView.release();

      this.imageView.onPause();
   }

   public void onRedoClicked(View view) {
      this.imageView.flush(true, new StretchRedoTask(this));
   }

   @Override
   public void onResume() {
      super.onResume();
      // Pairs with imageView.onPause in onPause, restarting the GL view's rendering.
      this.imageView.onResume();
   }

   public void onUndoClicked(View view) {
      this.imageView.flush(true, new StretchUndoTask(this));
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_stretch;
   }

   @Override
   public Presenter createPresenter() {
      // No presenter or MVP view is used here; both factories return null.
      return null;
   }

   @Override
   public MvpView createView() {
      return null;
   }

   @Override
   public void setupListeners() {

   }

   /**
    * Turns a gesture into mesh edits. Down records the start point. Each move hands one
    * DeformRunnable segment, from the last point to the current one, to the GL view. Up or cancel
    * queues a step push if an edit was applied.
    */
   public class DeformTouchListener implements View.OnTouchListener {
      /**
       * Last touch position in viewport coordinates, which becomes the start of the next Forward
       * segment.
       */
      public float lastX;
      public float lastY;
      public final StretchActivity owner;
      /**
       * Set on the GL side by DeformRunnable once an edit is applied; read on up or cancel to
       * decide whether to push a step.
       */
      public boolean moved;

      public DeformTouchListener(StretchActivity owner) {
         this.owner = owner;
         this.moved = false;
      }

      @Override
      public boolean onTouch(View view, MotionEvent event) {
         // Returning false leaves the event unconsumed when there is no filter, either before
         // surface setup or after release, and while mode 3 is active.
         if(this.owner.deformFilter == null || this.owner.deformMode == 3) {
            return false;
         }
         TextureRenderer.Viewport viewport = this.owner.imageView.getRenderViewport();
         float width = (float)viewport.width;
         float height = (float)viewport.height;
         // Coordinates are made relative to the rendered image area: a touch at (300, 500) with
         // the viewport at x 0, y 200 becomes (300, 300).
         float touchX = event.getX() - (float)viewport.x;
         float touchY = event.getY() - (float)viewport.y;
         switch(event.getActionMasked()) {
         case 0:
            this.owner.touchActive = true;
            this.lastX = touchX;
            this.lastY = touchY;
            // When nothing can be undone yet, the current mesh is pushed first, so the coming
            // stroke has a state to return to.
            if(!this.owner.deformFilter.canUndo()) {
               this.owner.deformFilter.pushDeformStep();
            }
            break;
         // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; both end the stroke the same way.
         case 1:
         case 3:
            this.owner.imageView.postDelayed( () -> StretchActivity.checkActivity(owner), 200L);
            if(this.moved) {
               // The step push runs on the GL thread through queueEvent, where the filter is used.
               this.owner.imageView.queueEvent(new PushStepRunnable(this));
            }
            break;
         case 2:
            // reset the intensity slider without triggering its listener
            if(this.owner.stretchSeekBar.getProgress() != 0) {
               this.owner.stretchSeekBar.setOnSeekBarChangeListener(null);
               this.owner.stretchSeekBar.setProgress(0);
               this.owner.stretchSeekBar.setOnSeekBarChangeListener(this.owner.seekBarListener);
            }

            // The previous point is captured before lastX and lastY move on, so each runnable gets
            // its own segment.
            float prevX = this.lastX;
            float prevY = this.lastY;
            // lazyFlush hands the segment to the GL view as a runnable, and the viewport width and
            // height are passed along with the points.
            this.owner.imageView.lazyFlush(true, new DeformRunnable(this, touchX, touchY, width, height, prevX, prevY));
            this.lastX = touchX;
            this.lastY = touchY;
         }

         return true;
      }

      /**
       * Fixed snapshot of one move event, applied to the mesh when the GL view runs it.
       */
      public class DeformRunnable implements Runnable {
         public final float x;
         public final float y;
         public final float viewWidth;
         public final float viewHeight;
         public final float prevX;
         public final float prevY;
         public final DeformTouchListener listener;

         public DeformRunnable(DeformTouchListener listener, float x, float y, float viewWidth, float viewHeight, float prevX, float prevY) {
            this.listener = listener;
            this.x = x;
            this.y = y;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            this.prevX = prevX;
            this.prevY = prevY;
         }

         @Override
         public void run() {
            // The filter may have been released in onPause after this runnable was queued.
            if(this.listener.owner.deformFilter == null) {
               return;
            }

            // Ordinals follow DeformType order: 0 Restore, 1 Forward, 2 Bloat, 3 Wrinkle. Only
            // Forward uses the previous point, dragging from it to the current one; the others act
            // at the current point alone.
            switch(this.listener.owner.deformType.ordinal()) {
            case 0:
               this.listener.owner.deformFilter.restoreWithPoint(this.x, this.y, this.viewWidth, this.viewHeight, this.listener.owner.deformStrength, this.listener.owner.deformScale);
               break;
            case 1:
               this.listener.owner.deformFilter.forwardDeform(this.prevX, this.prevY, this.x, this.y, this.viewWidth, this.viewHeight, this.listener.owner.deformStrength, this.listener.owner.deformScale);
               break;
            case 2:
               this.listener.owner.deformFilter.bloatDeform(this.x, this.y, this.viewWidth, this.viewHeight, this.listener.owner.deformStrength, this.listener.owner.deformScale);
               break;
            case 3:
               this.listener.owner.deformFilter.wrinkleDeform(this.x, this.y, this.viewWidth, this.viewHeight, this.listener.owner.deformStrength, this.listener.owner.deformScale);
            }

            this.listener.moved = true;
         }
      }

      /**
       * Records the mesh state after a stroke as an undo step.
       */
      public class PushStepRunnable implements Runnable {
         public final DeformTouchListener listener;

         public PushStepRunnable(DeformTouchListener listener) {
            this.listener = listener;
         }

         @Override
         public void run() {
            // The push is skipped if the filter was released after this was queued.
            if(this.listener.owner.deformFilter != null) {
               this.listener.owner.deformFilter.pushDeformStep();
            }

         }
      }
   }

   /**
    * Declaration order fixes the ordinals switched on in DeformRunnable.run, so adding or
    * reordering constants changes which filter call runs.
    */
   public enum DeformType {
      Restore,
      Forward,
      Bloat,
      Wrinkle
   }
}
