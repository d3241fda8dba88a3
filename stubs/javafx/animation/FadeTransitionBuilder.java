package javafx.animation;

import javafx.scene.Node;
import javafx.util.Duration;

/**
 * Stand-in for the JavaFX 2 builder removed from JavaFX after 8: holds the values the game chains
 * and builds today's FadeTransition from them.
 */
public final class FadeTransitionBuilder {

    private final FadeTransition transition = new FadeTransition();

    public static FadeTransitionBuilder create() {
        return new FadeTransitionBuilder();
    }

    public FadeTransitionBuilder duration(Duration duration) {
        transition.setDuration(duration);
        return this;
    }

    public FadeTransitionBuilder node(Node node) {
        transition.setNode(node);
        return this;
    }

    public FadeTransitionBuilder fromValue(double value) {
        transition.setFromValue(value);
        return this;
    }

    public FadeTransitionBuilder toValue(double value) {
        transition.setToValue(value);
        return this;
    }

    /**
     * Returns the same object on every call; the JavaFX 2 builder made a new one.
     */
    public FadeTransition build() {
        return transition;
    }
}
