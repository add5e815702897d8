// Stand-in for the floating-bubble library's BubbleService: a service that shows one round bubble
// over other apps, as getBubbleConfig() says; a tap reports onBubbleClick(true), a long press
// removes the bubble and reports onBubbleRemoved() (see README, stubs/).
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public abstract class BubbleService extends Service {

    public View bubbleView;
    public WindowManager windowManager;

    public abstract BubbleConfig getBubbleConfig();

    public abstract BubbleEventListener getEventListener();

    public abstract boolean onGetIntent(Intent intent);

    public void onServiceDestroy() {
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BubbleConfig config = getBubbleConfig();
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(config.iconColor);
        circle.setStroke((int) (3 * density), config.borderColor);
        bubbleView = new View(this);
        bubbleView.setBackground(circle);
        bubbleView.setAlpha(config.alpha);
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEventListener().onBubbleClick(true);
            }
        });
        bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeBubble();
                getEventListener().onBubbleRemoved();
                return true;
            }
        });
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                (int) (config.bubbleWidth * density), (int) (config.bubbleHeight * density), type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = (int) (config.marginLeft * density);
        params.y = (int) (config.marginTop * density);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(bubbleView, params);
    }

    public void removeBubble() {
        if (bubbleView != null) {
            windowManager.removeView(bubbleView);
            bubbleView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onGetIntent(intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        removeBubble();
        onServiceDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
