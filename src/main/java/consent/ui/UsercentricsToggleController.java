package consent.ui;

import com.usercentrics.sdk.ui.components.UCToggle;

/**
 * Toggle controller that works with Usercentrics UCToggle components.
 */
public interface UsercentricsToggleController extends ToggleController {

    /**
     * Binds a UCToggle to this controller
     */
    void bindToggle(UCToggle toggle);

    /**
     * Unbinds a previously bound UCToggle
     */
    void unbindToggle(UCToggle toggle);

}
