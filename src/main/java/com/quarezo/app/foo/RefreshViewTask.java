/*
 * Runnable that calls refreshView on its activity; BaseActivity posts one shared instance through
 * its Handler.
 */
package com.quarezo.app.foo;

final class RefreshViewTask implements Runnable {

	final BaseActivity owner;

	RefreshViewTask(BaseActivity owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		this.owner
				.refreshView();

	}

}
