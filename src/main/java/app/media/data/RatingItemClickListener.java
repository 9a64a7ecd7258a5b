/*
 * Handles taps on the owner PickerActivity's group list. The tapped row's data is loaded into the
 * owner's grid fragment, which is created and added on the first tap and refreshed and shown on
 * later taps. The listener then sets the header title and hides the list, keeping all of this
 * state on the owner.
 */
package app.media.data;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.picker.PickerActivity;
import app.clip.gallery.ClipGridFragment;

import java.util.List;

public class RatingItemClickListener implements AdapterView.OnItemClickListener {
    public final PickerActivity owner;

    public RatingItemClickListener(PickerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        //动态加载fragment
        List data = (List) owner.adapter.getItem(pos);
        // The fragment is created lazily and stored on the owner, so later taps take the refresh
        // branch instead of adding a second fragment.
        if (owner.gridFragment == null) {
            owner.gridFragment = new ClipGridFragment();
            owner.gridFragment.context = owner;
            owner.gridFragment.setSelectionListener(2503.0F, owner);
            owner.gridFragment.populate('o',984,data,false);

            FragmentTransaction fragmentTransaction = owner.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.ii_em_anijt_xjq_htsyfnsjw,owner.gridFragment,null);
            fragmentTransaction.commit();
        } else {
            owner.gridFragment.refreshAdapter(true);
            owner.gridFragment.context = owner;
            owner.gridFragment.populate('o',984,data,true);
            FragmentTransaction fragmentTransaction = owner.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(owner.gridFragment);
            fragmentTransaction.commit();
        }
        // The title comes from the first item of the tapped group, so an empty group would throw
        // IndexOutOfBoundsException here.
        String title =  owner.adapter.groups.get(pos).get(0).title;
        //更新所有关联的视图
        owner.titleText.setText(title);
        owner.listView.setVisibility(View.INVISIBLE);
    }
}
