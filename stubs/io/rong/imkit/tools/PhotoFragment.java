// Stand-in for RongCloud IMKit's PhotoFragment (io.rong.imkit.tools.PhotoFragment): shows a message's photo. There is
// no IM file server, so only a photo already on the device can be shown; any other answers onFailure.
package io.rong.imkit.tools;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

public class PhotoFragment extends Fragment {

	private ImageView imageView;
	private Uri shown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageView = new ImageView(getActivity());
		if (shown != null)
			imageView.setImageBitmap(BitmapFactory.decodeFile(shown.getPath()));
		return imageView;
	}

	public void initPhoto(Uri photo, Uri thumbnail, PhotoUriCallback callback) {
		if (!"file".equals(photo.getScheme()) || !new File(photo.getPath()).exists()) {
			callback.onFailure(photo);
			return;
		}
		shown = photo;
		if (imageView != null)
			imageView.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
		callback.onSuccess(photo);
	}

	public interface PhotoUriCallback {
		void onSuccess(Uri uri);

		void onFailure(Uri uri);
	}
}
