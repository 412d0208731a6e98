/*
 * Starts an in-memory UnboundID LDAP server on a loopback port with one domain entry and two
 * inetOrgPerson entries. It then checks three things: UrlContextSource connects both anonymously
 * and with simple credentials; wrong credentials or an unreachable port surface as
 * DataAccessResourceFailureException; and CanonicalLdapExceptionTranslater wraps a NamingException
 * in a DataIntegrityViolationException. The server and its URL are static, built once before all
 * tests and shut down after them.
 */
package com.solravel.core.ldap;

import static org.junit.Assert.*;

import com.solravel.core.ldap.core.UserCallback;
import com.solravel.core.ldap.support.CanonicalLdapExceptionTranslater;
import com.solravel.core.ldap.support.UrlContextSource;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.util.Collection;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.DataIntegrityViolationException;

public class LdapTest {
	private static InMemoryDirectoryServer server;
	private static String url;

	@BeforeClass
	public static void startServer() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.addAdditionalBindCredentials("cn=admin", "secret");
		// Port 0 lets the listener pick a free port, so the real port is only known after
		// startListening, which is why the URL is built last.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0,
				null));
		server = new InMemoryDirectoryServer(config);
		server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
		server.add("dn: uid=alice,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: alice", "cn: Alice", "sn: A");
		server.add("dn: uid=bob,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: bob", "cn: Bob", "sn: B");
		server.startListening();
		// The base DN in the URL path is what the empty search name in users resolves against.
		url = "ldap://127.0.0.1:" + server.getListenPort() + "/dc=example,dc=com";
	}

	@AfterClass
	public static void stopServer() {
		// Passing true also closes any connections still open.
		server.shutDown(true);
	}

	/**
	 * A one-level search under the base DN matches only the direct children, alice and bob, so the
	 * count is 2. Each result goes through UserCallback, and its accumulated result is returned.
	 */
	private static Collection users(DirContext context) throws NamingException {
		SearchControls controls = new SearchControls();
		controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		NamingEnumeration results = context.search("", "(objectClass=inetOrgPerson)", controls);
		UserCallback callback = new UserCallback();
		while (results.hasMore()) {
			callback.processSearchResult((SearchResult) results.next());
		}
		return (Collection) callback.getResult();
	}

	@Test
	public void searchesWithAndWithoutCredentials() throws Exception {
		UrlContextSource source = new UrlContextSource();
		source.setLdapUrl(url);
		assertEquals(2, users(source.getDirContext()).size());
		// Only the credentials change between the three connections, so the later failure can come
		// only from the bind and not from the URL.
		source.setSecurityAuthentication("simple");
		source.setSecurityPrincipal("cn=admin");
		source.setSecurityCredentials("secret");
		assertEquals(2, users(source.getDirContext()).size());
		source.setSecurityCredentials("wrong");
		try {
			source.getDirContext();
			fail();
		} catch (DataAccessResourceFailureException e) {
		}
	}

	@Test(expected = DataAccessResourceFailureException.class)
	public void wrongUrlFails() {
		UrlContextSource source = new UrlContextSource();
		// Nothing listens on port 1 here, so opening the context is expected to fail with the same
		// exception type as a bad bind.
		source.setLdapUrl("ldap://127.0.0.1:1/dc=example,dc=com");
		source.getDirContext();
	}

	@Test
	public void namingExceptionsBecomeDataAccessExceptions() {
		NamingException cause = new NamingException("bad");
		DataAccessException e = new CanonicalLdapExceptionTranslater().translate("search users", cause);
		assertTrue(e instanceof DataIntegrityViolationException);
		assertSame(cause, e.getCause());
		// The operation label is expected as the message prefix, with the original exception kept
		// as the cause.
		assertTrue(e.getMessage().startsWith("search users"));
	}
}
