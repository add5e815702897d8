// Stand-in for the floating-bubble library's BubbleConfig: size (dp), margins (dp), colours and
// alpha of the bubble (see README, stubs/).
package unnamed;

import android.graphics.Color;

public class BubbleConfig {
    public int bubbleWidth = 64;
    public int bubbleHeight = 64;
    public int marginLeft;
    public int marginTop;
    public int borderColor = Color.BLACK;
    public int iconColor = Color.WHITE;
    public float alpha = 1f;

    public static class Builder {
        private final BubbleConfig config = new BubbleConfig();

        public Builder setBubbleWidth(int width) {
            config.bubbleWidth = width;
            return this;
        }

        public Builder setBubbleHeight(int height) {
            config.bubbleHeight = height;
            return this;
        }

        public Builder setMarginLeft(int margin) {
            config.marginLeft = margin;
            return this;
        }

        public Builder setMarginTop(int margin) {
            config.marginTop = margin;
            return this;
        }

        public Builder setBorderColor(int color) {
            config.borderColor = color;
            return this;
        }

        public Builder setIconColor(int color) {
            config.iconColor = color;
            return this;
        }

        public Builder setAlpha(float alpha) {
            config.alpha = alpha;
            return this;
        }

        public BubbleConfig build() {
            return config;
        }
    }
}
