package app.consent.ui;

import android.view.View;

import app.consent.presenter.ConsentPresenter;

import com.usercentrics.sdk.ui.components.UCImageView;

// Forwards clicks on the image to ConsentController with the captured values.
public final class ImageClickListener implements View.OnClickListener {
    public final ConsentPresenter presenter;
    public final ConsentController owner;
    public final UCImageView imageView;

    /**
     * Each click passes exactly these three references.
     */
    public ImageClickListener(ConsentPresenter presenter, ConsentController owner, UCImageView imageView) {
        this.presenter = presenter;
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view itself is ignored; the captured image view is passed on.
        UCImageView imageView = this.imageView;
        // Static handler, so the controller is passed as an argument rather than used as the
        // receiver.
        ConsentController.onImageClicked(presenter, owner, imageView);
    }
}
