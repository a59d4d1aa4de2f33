package m.dbconnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import m.exceptions.M_CONNECTION_IS_NULL;

/**
 * Соединение программы с базой данных.
 */
public class MDBConnectionX {

	/**
	 * Открытое соединение или null.
	 */
	private static Connection connection = null;

	/**
	 * Открывает соединение, которое затем дает getConnection().
	 * @param url адрес базы JDBC.
	 * @param user пользователь.
	 * @param password пароль.
	 * @throws SQLException соединение не открыто.
	 */
	public static void createConnection(String url, String user, String password) throws SQLException{
		connection = DriverManager.getConnection(url, user, password);
	}

	/**
	 * @return открытое соединение.
	 * @throws M_CONNECTION_IS_NULL соединение не открыто.
	 */
	public static Connection getConnection() throws M_CONNECTION_IS_NULL{
		if (connection == null) throw new M_CONNECTION_IS_NULL();
		return connection;
	}

}
