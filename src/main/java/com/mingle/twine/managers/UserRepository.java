/*
 * Builds one Retrofit client for the base URL in the app's string resources, converting with Gson
 * and returning RxJava observables, and through it PUTs a user to users/{id}. The client is built
 * when the first getInstance creates the repository, which needs TwineApplication's onCreate to
 * have run, since the field reads TwineApplication.getInstance().
 */
package com.mingle.twine.managers;

import com.mingle.LatinMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/** The user's data on the API server. */
public class UserRepository {
	interface Api {
		@PUT("users/{id}") Observable<User> updateUser(@Path("id") int id, @Body User user);
	}

	private static UserRepository instance;
	private final Api api = new Retrofit.Builder().baseUrl(TwineApplication.getInstance().getString(R.string.api_base_url))
			.addConverterFactory(GsonConverterFactory.create())
			.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			.build().create(Api.class);

	/**
	 * Synchronized so two threads can't each build a repository and its client.
	 */
	public static synchronized UserRepository getInstance() {
		if (instance == null) {
			instance = new UserRepository();
		}
		return instance;
	}

	/** Sends the user to the server off the main thread and delivers the stored user on it. */
	public Observable<User> updateUser(int id, User user) {
		return api.updateUser(id, user).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
