// Stand-in for the floating-bubble library's BubbleClickListener: a BubbleEventListener whose
// events do nothing unless overridden (see README, stubs/).
package unnamed;

public abstract class BubbleClickListener implements BubbleEventListener {
    @Override
    public void onBubbleClick(boolean show) {
    }

    @Override
    public void onBubbleRemoved() {
    }
}
