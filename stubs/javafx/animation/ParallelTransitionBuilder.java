package javafx.animation;

import javafx.scene.Node;

/**
 * Stand-in for the JavaFX 2 builder removed from JavaFX after 8: holds the values the game chains
 * and builds today's ParallelTransition from them.
 */
public final class ParallelTransitionBuilder {

    private final ParallelTransition transition = new ParallelTransition();

    public static ParallelTransitionBuilder create() {
        return new ParallelTransitionBuilder();
    }

    public ParallelTransitionBuilder node(Node node) {
        transition.setNode(node);
        return this;
    }

    public ParallelTransitionBuilder children(Animation... children) {
        transition.getChildren().setAll(children);
        return this;
    }

    /**
     * Same object on every call; JavaFX 2 built anew.
     */
    public ParallelTransition build() {
        return transition;
    }
}
