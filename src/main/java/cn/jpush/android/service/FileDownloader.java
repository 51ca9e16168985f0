package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.DownloadException;
import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.util.FileVerifier;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StoragePaths;
import cn.jpush.android.util.UrlUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class FileDownloader {

	private static final String[] strings= {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};
	
    DownloadHandler handler = null;
    long downloadedBytes = 0L;
    long totalBytes = 0L;

    public boolean cancelled = false;
    private Bundle progressStore;

    public static boolean running = true;
    
    public FileDownloader(Context context, DownloadTask task, Bundle progressStore, DownloadListener listener, int downloadWaitType) {
    	Logger.verbose();
        cancelled = false;
        this.progressStore = progressStore;
        int retryTimes = 0;
        handler = new DownloadHandler(this, context.getMainLooper(), listener);
        handler.sendEmptyMessageDelayed(0, 2000L);        
        while (running) {
            if (cancelled) {
            	Logger.debug();
            	handler.removeCallbacksAndMessages(null);
            	listener.onStateChanged(STATUS_CANCELLED);
                return;
            }
            if (task.retryCount == 0) {
            	Logger.warn();
            	if (listener != null) {
            		cancelled = true;
            		DownloadService.downloadingTasks.remove(task);
            		handler.removeCallbacksAndMessages(null);
                    listener.onStateChanged(STATUS_FAILED);
            	}
            	return;
            	}  
            if (retryTimes >= 3) {
            	Logger.warn();
            	if (listener != null) {
            		cancelled = true;
            		DownloadService.downloadingTasks.remove(task);
            		handler.removeCallbacksAndMessages(null);
                    listener.onStateChanged(STATUS_FAILED);
            	}
            	return;
            }
            int ret = download(context, listener, task);
            if (task.retryCount == -1) {
            	// no length known yet: count as for a small file
            	task.retryCount = computeRetryCount(0L);
            }
            task.retryCount--;
            if (ret == DOWNLOAD_INTERRUPT) {
            	new StringBuilder(strings[0])
            		.append(task.retryCount)
            		.toString();
            	Logger.info();
            	try {
					Thread.sleep(MAX_WAIT_TIME);
				} catch (InterruptedException e) {
				}
            } else if (ret == DOWNLOAD_RETRY) {
            	new StringBuilder(strings[2])
            		.append(task.retryCount)
            		.toString();
            	Logger.info();
            	try {
					Thread.sleep(MAX_WAIT_TIME);
				} catch (InterruptedException e) {
				}
            } else if (ret == DOWNLOAD_SUCCESS) {
            	Logger.info();
            	handler.removeCallbacksAndMessages(null);
            	cancelled = true;
                return;
            } else if (ret == DOWNLOAD_FILE_ERROR) {
            	new StringBuilder(strings[1])
            		.append(task.retryCount)
            		.toString();
            	Logger.info();
            	retryTimes += 1;
            } else {
            	// other errors
            	if (ret == DOWNLOAD_OTHER_ERROR_404) {
            		cancelled = true;
            		DownloadService.downloadingTasks.remove(task);
            		handler.removeCallbacksAndMessages(null);
                    listener.onStateChanged(STATUS_NOT_FOUND);
            	} else {
            		Logger.info();
            		cancelled = true;
            		DownloadService.downloadingTasks.remove(task);
            		handler.removeCallbacksAndMessages(null);
                    listener.onStateChanged(STATUS_FAILED);
            	}
            	return;
            }
        }
        Logger.debug();
    	handler.removeCallbacksAndMessages(null);
        cancelled = true;
        listener.onStateChanged(STATUS_CANCELLED);
    }

    public final static int STATUS_CANCELLED = 1;
    public final static int STATUS_FAILED = 2;
    public final static int STATUS_NOT_FOUND = 3;

    private static final int DOWNLOAD_SUCCESS = 1;
    private static final int DOWNLOAD_RETRY = 0;
    private static final int DOWNLOAD_ERROR = -2;
    private static final int DOWNLOAD_FILE_ERROR = 2;
    private static final int DOWNLOAD_INTERRUPT = -1;
    private static final int DOWNLOAD_OTHER_ERROR_404 = -3;
    private static final long MB_BYTES = 1024L * 1024L;
    private static final long MAX_WAIT_TIME = 3000; // 3s
    private static final int MAX_RETRY_TIMES = 50;
    private static final int MIN_RETRY_TIMES = 10;

    private static int computeRetryCount(long contentLength) {
    	long tenMegabytes = MB_BYTES * 10; // 10M
    	long sizeIn10MB = contentLength / tenMegabytes;
    	int maxRetryTimes;
    	if (sizeIn10MB < 1) {
    		maxRetryTimes = MIN_RETRY_TIMES;
    	} else if (sizeIn10MB > 5) {
    		maxRetryTimes = MAX_RETRY_TIMES;
    	} else {
    		maxRetryTimes = (int) (sizeIn10MB * MIN_RETRY_TIMES);
    	}
    	// an extra 10%
    	maxRetryTimes *= 1.1;
    	return maxRetryTimes;
    }
    
    private int download(Context context, DownloadListener listener, DownloadTask task) {
        String url = task.getUrl();
        String digest = task.getChecksum();
        int statusCode = 0;
        HttpGet request = null;
        DefaultHttpClient httpClient = null;
        File tempFile = null;
        FileOutputStream fo = null;
        InputStream is = null;
        BufferedInputStream br = null;
        BufferedOutputStream bw = null;
        long contentLength = 0L;
        long downloadLength = 0L;
        HttpEntity entity = null;
        int ret = DOWNLOAD_SUCCESS;

        String basePath = "";
        String storePath = "";
        if (task.usesDefaultSuffix()) {
        	basePath = StoragePaths.getDefaultDir(context);
        	storePath = task.id + strings[16];
        } else if (task.usesPlainName()) {
        	basePath = StoragePaths.getPlainDir(context);
        	storePath = task.id;
        } else if (task.usesUrlSuffix()) {
        	basePath = StoragePaths.getTaskDir(context,
        			task.id);
        	storePath = task.id + UrlUtil.getSuffix(task
        					.getUrl());
        }
        if (TextUtils.isEmpty(url) ||
        		TextUtils.isEmpty(basePath) ||
        		TextUtils.isEmpty(storePath)) {
        	new StringBuilder(strings[19])
        		.append(url)
        		.append(strings[14])
        		.append(basePath)
        		.append(strings[12])
        		.append(storePath)
        		.toString();
        	Logger.error();
        	return DOWNLOAD_ERROR;
        }
        new StringBuilder(strings[18])
        	.append(url)
        	.append(strings[17])
        	.append(basePath)
        	.append(strings[9])
        	.append(storePath)
        	.toString();
        Logger.debug();
        
        // make sure the target directory exists
		File path = new File(basePath);
		if (!path.isDirectory()) {
			path.mkdirs();
		}
		
		// a stored total length means a previous download can be resumed
		long expectedTotalLength = this.progressStore.getLong(url, -1L);
		if (expectedTotalLength <= 0L) {
			// first time download
			tempFile = new File(basePath, storePath);
			if (tempFile.exists() && tempFile.length() > 0) {
				// file already exists, check whether it is complete
				if (tempFile.length() <= 0) {
					Logger.error();
					ret = DOWNLOAD_ERROR;
				} else {
					request = buildRequest(url, -1L);
					httpClient = createHttpClient();
					try {
						contentLength = getContentLength(httpClient.execute(request));
						if (tempFile.length() == contentLength
								&& FileVerifier.verify(digest, tempFile)) {
							// file already complete and verified
							Logger.info();
							if (listener != null) {
								listener.onFileReady(tempFile.getAbsolutePath(), true);
							}
							ret = DOWNLOAD_SUCCESS;
						} else {
							new StringBuilder(strings[11])
								.append(tempFile.length())
								.append(strings[21])
								.append(contentLength)
								.toString();
							Logger.debug();
							if (!tempFile.delete()) {
								Logger.error();
								ret = DOWNLOAD_ERROR;
							} else {
								ret = DOWNLOAD_FILE_ERROR;
							}
						}
					} catch (ClientProtocolException e) {
						Logger.logException();
						// if the encoding is wrong or http protocol is violated
						ret = DOWNLOAD_ERROR;
					} catch (IOException e) {
						Logger.logIoException();
						ret = DOWNLOAD_INTERRUPT;
					} catch (DownloadException e) {
						Logger.logDownloadException();
						ret = DOWNLOAD_ERROR;
					}
				}
			} else {
				// no usable file yet, download from scratch
				Logger.verbose();
				request = buildRequest(url, -1L);
				httpClient = createHttpClient();
				try {
					HttpResponse response = httpClient.execute(request);
					if (response == null) {
						Logger.warn();
						ret = DOWNLOAD_RETRY;
					} else {
						statusCode = response.getStatusLine().getStatusCode();
						if (statusCode != 200) {
							if (statusCode == 404) {
								// file has been deleted
								new StringBuilder(strings[20])
									.append(url)
									.toString();
								Logger.info();
								ret = DOWNLOAD_OTHER_ERROR_404;
							} else {
								new StringBuilder(strings[10])
									.append(statusCode)
									.toString();
								Logger.warn();
								ret = DOWNLOAD_ERROR;
							}
						} else {
							entity = response.getEntity();
							if (entity.isStreaming()) {
								contentLength = getContentLength(response);
								this.progressStore.putLong(url, contentLength);
								// re-compute retry count
								task.retryCount = computeRetryCount(contentLength);
								is = entity.getContent();
								if (is != null) {
									br = new BufferedInputStream(is);
									tempFile.delete();
									tempFile.createNewFile();
									fo = new FileOutputStream(tempFile);
									bw = new BufferedOutputStream(fo);
									byte[] temp = new byte[1024];
									int bytesToWrite = 0;
									while ((bytesToWrite = br.read(temp)) != -1) {
										if (cancelled) {
											Logger.warn();
											throw new DownloadException(
													strings[13]);
										} else {
											bw.write(temp, 0, bytesToWrite);
											downloadLength += bytesToWrite;
											this.downloadedBytes = downloadLength;
											this.totalBytes = contentLength;
										}
									}
									bw.flush();
									
									if (tempFile != null && tempFile.length() == contentLength
											&& FileVerifier.verify(digest, tempFile)) {							
										this.progressStore.remove(url);
										
										if (listener != null) {
											listener.onFileReady(tempFile.getAbsolutePath(), false);
										}
										
										ret = DOWNLOAD_SUCCESS;
									} else {
										Logger.warn();
										if (!tempFile.delete()) {
											Logger.error();
											ret = DOWNLOAD_ERROR;
										} else {
											ret = DOWNLOAD_FILE_ERROR;
										}
									}
								} else {
									Logger.warn();
									ret = DOWNLOAD_RETRY;
								}
							} else {
								Logger.error();
								ret = DOWNLOAD_ERROR;
							}
						}
					}
				} catch (NumberFormatException e) {
					// file length is not number
					Logger.logException();
					ret = DOWNLOAD_ERROR;
				} catch (ClientProtocolException e) {
					Logger.logException();
					ret = DOWNLOAD_ERROR;
				} catch (IllegalStateException e) {
					Logger.logException();
					ret = DOWNLOAD_ERROR;
				} catch (FileNotFoundException e) {
					Logger.logException();
					ret = DOWNLOAD_ERROR;
				} catch (IOException e) {
					Logger.logIoException();
					ret = DOWNLOAD_INTERRUPT;
				} catch (DownloadException e) {
					Logger.logDownloadException();
					ret = DOWNLOAD_ERROR;
				} finally {
					closeStreams(is, br, fo, bw, entity);
				}
			}
		} else {
			Logger.debug();
			tempFile = new File(basePath, storePath);
			if (tempFile.exists()) {
				Logger.verbose();
				downloadLength = tempFile.length();
			} else {
				Logger.verbose();
				try {
					tempFile.createNewFile();
				} catch (IOException e) {
					Logger.logException();
					return DOWNLOAD_ERROR;
				}
			}
			new StringBuilder(strings[15])
				.append(downloadLength)
				.toString();
			Logger.debug();
			// re-compute retry count
			if (task.retryCount == -1) {
				Logger.info();
				task.retryCount = computeRetryCount(expectedTotalLength);
			}
			request = buildRequest(url, downloadLength);
			httpClient = createHttpClient();
			try {
				HttpResponse response = httpClient.execute(request);
				long realLength = 0L;
				if (response == null) {
					Logger.warn();
					ret = DOWNLOAD_RETRY;
				} else {
					statusCode = response.getStatusLine().getStatusCode();
					if (statusCode != 200 && statusCode != 206) {
						if (statusCode == 416) {
							// Request range not satisfiable
							Logger.error();
							this.progressStore.remove(url);
							if (!tempFile.delete()) {
								Logger.error();
							}
							ret = DOWNLOAD_RETRY;
						} else if (statusCode == 404) {
							// file deleted in cloud
							new StringBuilder(strings[20])
								.append(url)
								.toString();
							Logger.info();
							ret = DOWNLOAD_OTHER_ERROR_404;
						} else {
							new StringBuilder(strings[10])
								.append(statusCode)
								.toString();
							Logger.warn();
							ret = DOWNLOAD_ERROR;
						}
					} else {
						entity = response.getEntity();
						if (!entity.isStreaming()) {
							Logger.error();
							ret = DOWNLOAD_ERROR;
						} else {
							realLength = getContentLength(response);
							if (realLength + downloadLength != expectedTotalLength) {
								// remote size does not match the stored total length
								Logger.error();
								this.progressStore.remove(url);
								if (!tempFile.delete()) {
									Logger.error();
								}
								ret = DOWNLOAD_RETRY;
							} else {
								is = entity.getContent();
								if (is != null) {
									br = new BufferedInputStream(is);
									fo = new FileOutputStream(tempFile, true);
									bw = new BufferedOutputStream(fo);
									byte[] temp = new byte[1024];
									int bytesToWrite = 0;
									while ((bytesToWrite = br.read(temp)) != -1) {
										if (cancelled) {
											Logger.warn();
											throw new DownloadException(
													strings[13]);
										} else {
											bw.write(temp, 0, bytesToWrite);
											downloadLength += bytesToWrite;
											this.downloadedBytes = downloadLength;
											this.totalBytes = expectedTotalLength;
										}
									}
									bw.flush();
									
									Logger.info();
									if (tempFile != null
											&& tempFile.length() == expectedTotalLength
											&& FileVerifier.verify(digest, tempFile)) {
										
										this.progressStore.remove(url);
										
										if (listener != null) {
											listener.onFileReady(tempFile.getAbsolutePath(), false);
										}
										
										ret = DOWNLOAD_SUCCESS;
									} else {
										Logger.warn();
										if (!tempFile.delete()) {
											Logger.error();
											ret = DOWNLOAD_ERROR;
										} else {
											ret = DOWNLOAD_FILE_ERROR;
										}
									}
								} else {
									Logger.warn();
									ret = DOWNLOAD_RETRY;
								}
							}
						}
					}
				}
			} catch (NumberFormatException e) {
				Logger.logException();
				ret = DOWNLOAD_ERROR;
			} catch (ClientProtocolException e) {
				// if the encoding is wrong or http protocol is violated
				Logger.logException();
				ret = DOWNLOAD_ERROR;
			} catch (IllegalStateException e) {
				Logger.logException();
				ret = DOWNLOAD_ERROR;
			} catch (FileNotFoundException e) {
				Logger.logException();
				ret = DOWNLOAD_ERROR;
			} catch (IOException e) {
				Logger.logIoException();
				ret = DOWNLOAD_INTERRUPT;
			} catch (DownloadException e) {
				Logger.logDownloadException();
				ret = DOWNLOAD_ERROR;
			} finally {
				closeStreams(is, br, fo, bw, entity);
			}
		}
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
    }

    /*
     * @params: response cannot be null
     * @exception: throws DownloadException if the length is missing or not positive
     */
    private static long getContentLength(HttpResponse response)
            throws DownloadException {
        Header contentLengthHeader = response.getFirstHeader(strings[23]);
        long contentLength = contentLengthHeader == null ? 0L : Long.parseLong(contentLengthHeader.getValue());
        if (contentLength <= 0) {
            throw new DownloadException(strings[22]);
        }
        return contentLength;
    }

    private static HttpGet buildRequest(String url, long downloadLength) {
        HttpGet request = new HttpGet(url);
        request.addHeader(strings[4], strings[3]);
        request.addHeader(strings[8], strings[6]);
        if (downloadLength >= 0) {
            request.addHeader(strings[5], strings[7] + downloadLength);
        }
        return request;
    }

    private static DefaultHttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, strings[24]);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        return new DefaultHttpClient(params);
    }

    private static void closeStreams(InputStream is, BufferedInputStream br,
            FileOutputStream fo, BufferedOutputStream bw, HttpEntity entity) {
        if (bw != null)
            try {
                bw.close();
            } catch (IOException e) {
            }
        if (fo != null)
            try {
                fo.close();
            } catch (IOException e) {
            }
        if (br != null)
            try {
                br.close();
            } catch (IOException e) {
            }
        if (is != null)
            try {
                is.close();
            } catch (IOException e) {
            }
        if (entity != null)
            try {
                entity.consumeContent();
            } catch (IOException e) {
            }
    }
    
    public static boolean isTerminalStatus(int status) {
        return STATUS_FAILED == status
                || STATUS_NOT_FOUND == status;
    }

	private static String decode(String str) {
		char[] chars = str.toCharArray();
		for (int k = 0; k < chars.length; k++) {
			chars[k] = (char) (chars[k] ^
			        (
			            (k % 5 == 0) ? 123 : ((k % 5 == 1) ? 28 : ((k % 5 == 2) ? 77 : ((k % 5 == 3) ? 16 : 103)))
			        	));
		}
		return new String(chars).intern();
	}
}
