// Stand-in for the floating-bubble library's event listener: what BubbleService reports (see
// README, stubs/).
package unnamed;

public interface BubbleEventListener {
    void onBubbleClick(boolean show);

    void onBubbleRemoved();
}
