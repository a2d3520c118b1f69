/*
 * Uploads a file through OssService to a local OssServer with a real OSSClient and checks that the
 * stored object equals the file byte for byte; a missing local file must raise ClientException.
 */
package com.valtarex.telephone.telephone.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import server.OssServer;

@RunWith(RobolectricTestRunner.class)
public class OssServiceTest {

    private OssServer server;
    private OssService ossService;

    @Before
    public void setUp() throws Exception {
        server = new OssServer(0);
        ClientConfiguration conf = new ClientConfiguration();
        // Path-style access puts the bucket in the URL path instead of the host name, so requests
        // for bucket records reach the local endpoint.
        conf.setPathStyleAccessEnable(true);
        // "records" is the same bucket name the assertion reads the object back from.
        ossService = new OssService(new OSSClient(RuntimeEnvironment.getApplication(), server.endpoint(),
                new OSSPlainTextAKSKCredentialProvider("id", "secret"), conf), "records");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void uploadLandsWholeUnderItsKey() throws Exception {
        // 300 KiB of bytes from a Random seeded with 7, identical each run, so any truncated or
        // altered upload fails the comparison.
        byte[] bytes = new byte[300 * 1024];
        new Random(7).nextBytes(bytes);
        File file = File.createTempFile("record", ".mp3");
        Files.write(file.toPath(), bytes);

        // The assertion right after expects the object to be stored when Upload returns.
        ossService.Upload(file.getPath(), "calls/record.mp3");

        assertArrayEquals(bytes, server.object("records", "calls/record.mp3"));
    }

    @Test
    public void missingFileThrowsClientException() {
        assertThrows(ClientException.class, () -> ossService.Upload("/no/such/file.mp3", "calls/none.mp3"));
    }
}
