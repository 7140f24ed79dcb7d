package fm.ya.android.Adaptadores;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fm.ya.android.Inicio;
import fm.ya.android.Videos;

/**
 * Pages of the main ViewPager, one for each action-bar tab: Inicio, then Videos ("Lo más viral").
 */
public class AdaptadorTabMenu extends FragmentPagerAdapter {

    public AdaptadorTabMenu(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets Videos, so getCount must stay 2 for the pages to keep
        // matching the tabs.
        if (position == 0) {
            return new Inicio();
        }
        return new Videos();
    }

    @Override
    public int getCount() { return 2; }
}
