/*
 * Sign-in panel that hands a username, password and remember-me flag to Apache Shiro. The nested
 * stateless form fills the panel's username and password fields while it is being constructed. On
 * submit the form calls login(), which either shows a localized error for the failure kind and
 * returns false, or returns true so onSignInSucceeded() moves on. The two-argument constructor can
 * hide the remember-me checkbox and force the flag off.
 */
package de.telranix.pasw.server.wars.components;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.subject.Subject;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.StatelessForm;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.value.ValueMap;

/**
 * Panel with login form
 */
public class LoginPanel extends Panel
{
	public LoginPanel(String id) {
		// By default the remember-me checkbox is shown.
		this(id, true);
	}

	public LoginPanel(String id, boolean includeRememberMe)
	{
		super(id);
		this.includeRememberMe = includeRememberMe;
		if (!includeRememberMe)
		{
			// The field initializer sets true, so the flag must be forced off here; otherwise a
			// hidden checkbox would still log in with remember-me.
			rememberMe = false;
		}
		add(new SignInForm("signInForm"));
	}

	protected void onSignInSucceeded()
	{
		// If login has been called because the user was not yet
		// logged in, than continue to the original destination,
		// otherwise to the Home page
		continueToOriginalDestination();
		// continueToOriginalDestination() redirects away when a target URL was stored, so this
		// line is reached only when none was.
		setResponsePage(getApplication().getHomePage());
	}

	public void setRememberMe(boolean rememberMe)
	{
		this.rememberMe = rememberMe;
	}

	/** The password text field */
	private PasswordTextField	password;

	/**
	 * Bound by name through a PropertyModel in SignInForm; renaming it breaks the checkbox
	 * binding.
	 */
	private boolean				rememberMe				= true;

	private boolean				includeRememberMe		= true;

	/** The username text field */
	private TextField<String>	username;

	private static final long	serialVersionUID	= 1L;

	/**
	 * A stateless form can be submitted without a stored page instance, which suits a sign-in page
	 * reached before the session holds any pages.
	 */
	public final class SignInForm extends StatelessForm<Void>
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Backs the two text fields through its "username" and "password" keys in place of a bean.
		 */
		private final ValueMap properties = new ValueMap();

		public SignInForm(final String id)
		{
			super(id);

			// Attach textfield components that edit properties map
			// in lieu of a formal beans model
			add(username = new TextField<String>("username", new PropertyModel<String>(properties, "username")));
			username.setType(String.class);

			// Attach textfield components that edit properties map
			// in lieu of a formal beans model
			add(password = new PasswordTextField("password", new PropertyModel<String>(properties, "password")));
			password.setType(String.class);

			// add a RememberMe checkbox and make it invisible if remember me
			// is not included
			WebMarkupContainer rememberMeRow = new WebMarkupContainer("rememberMeRow");
			add(rememberMeRow);
			rememberMeRow.add(new CheckBox("rememberMe", new PropertyModel<Boolean>(LoginPanel.this, "rememberMe")));
			// Hiding the row also hides the checkbox, which leaves rememberMe at the value the
			// constructor set.
			rememberMeRow.setVisible(includeRememberMe);

		}

		/**
		 * @see org.apache.wicket.markup.html.form.StatelessForm#onSubmit ()
		 */
		@Override
		public final void onSubmit()
		{
			// onSignInSucceeded() runs only after a successful Shiro login; on failure, login()
			// has already queued an error message.
			if (login(getUsername(), getPassword(), getRememberMe()))
			{
				onSignInSucceeded();
			}
		}
	}

	public String getPassword()
	{
		// Returns the raw submitted input of the password field, not its model value.
		return password.getInput();
	}

	public boolean getRememberMe()
	{
		return rememberMe;
	}

	public String getUsername()
	{
		// Returns the converted model value of the username field, read from the properties map.
		return username.getDefaultModelObjectAsString();
	}

	public boolean login(String username, String password, boolean rememberMe)
	{
		Subject currentUser = SecurityUtils.getSubject();
		UsernamePasswordToken token = new UsernamePasswordToken(username, password, rememberMe);
		try
		{
			// The catch blocks below run from most to least specific.
			// IncorrectCredentialsException and UnknownAccountException must stay ahead of their
			// parent AuthenticationException, or they would never be reached.
			currentUser.login(token);
			return true;
		}
		catch (IncorrectCredentialsException ice)
		{
			String exceptionMsg = getString("PasswordIncorrect");
			Logger.getLogger(LoginPanel.class.getName()).log(Level.FINE, exceptionMsg, ice);
			error(exceptionMsg);
		}
		catch (UnknownAccountException uae)
		{
			String exceptionMsg = getString("UnkownAccount");
			Logger.getLogger(LoginPanel.class.getName()).log(Level.FINE, exceptionMsg, uae);
			error(exceptionMsg);
		}
		catch (AuthenticationException ae)
		{
			String exceptionMsg = getString("InvalidAuth");
			Logger.getLogger(LoginPanel.class.getName()).log(Level.FINE, exceptionMsg, ae);
			error(exceptionMsg);
		}
		catch (Exception ex)
		{
			// Anything other than an authentication failure is logged at WARNING; the expected
			// failures above are logged only at FINE.
			String exceptionMsg = getString("LoginFailed");
			Logger.getLogger(LoginPanel.class.getName()).log(Level.WARNING, exceptionMsg, ex);
			error(exceptionMsg);
		}

		return false;
	}
}
