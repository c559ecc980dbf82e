package com.mingle.twine.managers;

import com.mingle.twine.models.User;

/** Holds the signed-in user; the sign-in that sets it lies outside these screens. */
public class UserSession {
	private static final UserSession INSTANCE = new UserSession();
	private User currentUser;

	public static UserSession getInstance() {
		return INSTANCE;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}
}
