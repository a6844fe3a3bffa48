/*
 * Redraws a five-star rating row when one star is tapped: every star up to and including the
 * tapped one gets the lit drawable, and the rest get the dim one. It also sets the message below
 * and records AppDialogs.highRating. Each star has its own listener holding the same five views,
 * text view and AppDialogs, so a tap repaints all five from scratch and the most recent tap
 * decides what is shown. Four or five stars count as high; one to three do not.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.click.AppDialogs;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

/**
 * Star rating click handler; type is the index of the tapped star.
 */
public final class ImageStateClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Must be the AppDialogs whose highRating field the last tap overwrites.
     */
    public final Object dialogs;
    /**
     * The five star fields must be ImageViews and ratingText a TextView. As Object fields they are
     * cast only on click, so a wrong type fails with ClassCastException then, not at construction.
     */
    public final Object firstStar;
    public final Object secondStar;
    public final Object thirdStar;
    public final Object fourthStar;
    public final Object fifthStar;
    public final Object ratingText;

    public ImageStateClickListener(int type, Object dialogs, Object firstStar, Object secondStar, Object thirdStar, Object fourthStar, Object fifthStar, Object ratingText) {
        this.type = type;
        this.dialogs = dialogs;
        this.firstStar = firstStar;
        this.secondStar = secondStar;
        this.thirdStar = thirdStar;
        this.fourthStar = fourthStar;
        this.fifthStar = fifthStar;
        this.ratingText = ratingText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // First star tapped: only it is lit, the rating_tell_us_more text is shown and
            // highRating is cleared.
            case 0:
                ((ImageView) this.firstStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.secondStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((ImageView) this.thirdStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((ImageView) this.fourthStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((ImageView) this.fifthStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((TextView) this.ratingText).setText(R.string.rating_tell_us_more);
                ((AppDialogs) this.dialogs).highRating = false;
                return;
            // Two stars: the same message and flag as one star, with the second star lit too.
            case 1:
                ((ImageView) this.firstStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.secondStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.thirdStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((ImageView) this.fourthStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((ImageView) this.fifthStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((TextView) this.ratingText).setText(R.string.rating_tell_us_more);
                ((AppDialogs) this.dialogs).highRating = false;
                return;
            // Three stars is the highest rating that still counts as low, e.g. after tapping four
            // and then three, highRating goes from true back to false.
            case 2:
                ((ImageView) this.firstStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.secondStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.thirdStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.fourthStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((ImageView) this.fifthStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((TextView) this.ratingText).setText(R.string.rating_tell_us_more);
                ((AppDialogs) this.dialogs).highRating = false;
                return;
            // Four stars is the lowest high rating: the text switches to rating_thank_you and
            // highRating becomes true.
            case 3:
                ((ImageView) this.firstStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.secondStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.thirdStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.fourthStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.fifthStar).setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_star_dim);
                ((TextView) this.ratingText).setText(R.string.rating_thank_you);
                ((AppDialogs) this.dialogs).highRating = true;
                return;
            // Five stars lights the whole row, with the same text and flag as four.
            case 4:
                ((ImageView) this.firstStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.secondStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.thirdStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.fourthStar).setImageResource(R.drawable.ic_star_on);
                ((ImageView) this.fifthStar).setImageResource(R.drawable.ic_star_on);
                ((TextView) this.ratingText).setText(R.string.rating_thank_you);
                ((AppDialogs) this.dialogs).highRating = true;
                return;
            // A type outside 0 to 4 throws a NullPointerException on click.
            default:
                throw null;
        }
    }
}
